/*
 * Animates the layout's circleView once per frame: kind 1 shrinks it, and any other kind moves it
 * through moveSpinner.
 */
package R;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/** Kind 0 moves the spinner to its refreshing spot while refreshing, else back to its start; kind 1 scales it away. */
public final class RefreshAnimation extends Animation {
    public final SwipeRefreshLayout layout;
    public final int kind;
    private final int from;

    public RefreshAnimation(SwipeRefreshLayout layout, int kind) {
        this.layout = layout;
        this.kind = kind;
        // The top is read once, so every frame interpolates from the same origin.
        this.from = layout.circleView.getTop();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        if (this.kind == 1) {
            this.layout.circleView.setScaleX(1 - interpolatedTime);
            this.layout.circleView.setScaleY(1 - interpolatedTime);
            return;
        }
        // The target is re-read on every frame, so toggling refreshing mid-run changes the target;
        // from 10 to 110 at time 0.5 the spinner moves to 60.
        int target = this.layout.refreshing ? this.layout.spot : this.layout.start;
        this.layout.moveSpinner(this.from + (int) ((target - this.from) * interpolatedTime));
    }
}
