/*
 * Reacts to the end of a SwipeRefreshLayout's indicator animations, with the kind given at
 * construction choosing the behaviour. For kind 0 it either starts the spinner and reloads the
 * activity's WebView, or resets the layout when refreshing has stopped. Any other kind chains a
 * 150 ms scale-down animation on the circle view. Only onAnimationEnd does any work; the other
 * callbacks are empty.
 */
package R;

import android.view.animation.Animation;
import android.webkit.WebView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.omganeshservices.trafficms.MainActivity;

import nullsafety.Checks;

import app.web.ResultHandler;

public final class RefreshAnimationListener implements Animation.AnimationListener {
    /**
     * 0 selects the refresh-or-reset branch; every other value selects the scale-down branch.
     */
    public final int kind;
    public final SwipeRefreshLayout layout;

    public RefreshAnimationListener(SwipeRefreshLayout swipeRefreshLayout, int kind) {
        this.kind = kind;
        this.layout = swipeRefreshLayout;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        switch (this.kind) {
            case 0:
                SwipeRefreshLayout swipeRefreshLayout = this.layout;
                // If the layout is still refreshing when the animation ends, the spinner is made
                // fully opaque and started; otherwise the layout is returned to its idle state.
                if (swipeRefreshLayout.refreshing) {
                    swipeRefreshLayout.progress.setAlpha(255);
                    swipeRefreshLayout.progress.start();
                    if (swipeRefreshLayout.notify && swipeRefreshLayout.listener != null) {
                        // Reloading only works if the listener is a ResultHandler whose target is
                        // a MainActivity; any other listener type fails this cast.
                        MainActivity mainActivity = (MainActivity) ((ResultHandler) swipeRefreshLayout.listener).target;
                        WebView webView = mainActivity.web;
                        if (webView != null) {
                            webView.reload();
                        } else {
                            Checks.throwUninitialized("web");
                            throw null;
                        }
                    }
                    // Syncs the stored offset with the circle view's actual top once the animation
                    // has finished.
                    swipeRefreshLayout.currentTargetOffsetTop = swipeRefreshLayout.circleView.getTop();
                    return;
                }
                swipeRefreshLayout.reset();
                return;
            default:
                SwipeRefreshLayout swipeRefreshLayout2 = this.layout;
                RefreshAnimation refreshAnimation = new RefreshAnimation(swipeRefreshLayout2, 1);
                swipeRefreshLayout2.scaleDownAnimation = refreshAnimation;
                refreshAnimation.setDuration(150);
                CircleView circleView = swipeRefreshLayout2.circleView;
                circleView.listener = null;
                circleView.clearAnimation();
                swipeRefreshLayout2.circleView.startAnimation(swipeRefreshLayout2.scaleDownAnimation);
                return;
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    private final void onRefreshCancel(Animation animation) {
    }

    private final void onRefreshEnd(Animation animation) {
    }

    private final void onRefreshReset(Animation animation) {
    }

    private final void onRefreshStart(Animation animation) {
    }
}
