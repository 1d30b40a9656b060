/*
 * Stand-in for AndroidX's SwipeRefreshLayout: a pull down on its child, while the child can't scroll up,
 * shows a spinner and, released past the trigger, tells the refresh listener.
 */
package androidx.swiperefreshlayout.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import R.CircleView;
import R.RefreshAnimation;
import R.RefreshAnimationListener;
import R.RefreshTarget;

/**
 * Unlike AndroidX, the spinner is a plain circle drawable added after inflation, and while
 * dragging it follows the finger one to one past the touch slop rather than at half rate.
 */
public class SwipeRefreshLayout extends FrameLayout {
    public interface OnChildScrollUpCallback {
        boolean canChildScrollUp(SwipeRefreshLayout parent, View child);
    }

    public boolean refreshing;
    public boolean notify;
    public RefreshTarget listener;
    public Animation scaleDownAnimation;
    public final CircleView circleView;
    public final AnimationDrawable progress = new AnimationDrawable();
    public final int start; // the spinner's top when hidden
    public final int spot; // and when refreshing
    public int currentTargetOffsetTop;
    private final int touchSlop;
    private final int trigger;
    private OnChildScrollUpCallback scrollUpCallback;
    private float downY;
    private boolean dragging;

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        int size = (int) (40 * density);
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        this.trigger = (int) (64 * density);
        this.start = -size;
        this.spot = (int) (16 * density);
        this.currentTargetOffsetTop = this.start;
        ShapeDrawable circle = new ShapeDrawable(new OvalShape());
        circle.getPaint().setColor(0xFF1E88E5);
        this.progress.addFrame(circle, 100);
        this.circleView = new CircleView(context);
        this.circleView.setImageDrawable(this.progress);
        this.circleView.setVisibility(GONE);
        this.circleView.setLayoutParams(new LayoutParams(size, size, Gravity.CENTER_HORIZONTAL | Gravity.TOP));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addView(this.circleView);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        this.circleView.offsetTopAndBottom(this.currentTargetOffsetTop - this.circleView.getTop());
    }

    public void setOnChildScrollUpCallback(OnChildScrollUpCallback callback) {
        this.scrollUpCallback = callback;
    }

    public void setRefreshing(boolean refreshing) {
        // Only stopping is handled here: AndroidX's setRefreshing(true) would show the spinner at
        // its resting spot without notifying the listener, but this stub ignores it.
        if (refreshing || !this.refreshing) {
            return;
        }
        this.refreshing = false;
        this.scaleDownAnimation = new RefreshAnimation(this, 1);
        this.scaleDownAnimation.setDuration(150);
        this.circleView.listener = new RefreshAnimationListener(this, 0);
        this.circleView.clearAnimation();
        this.circleView.startAnimation(this.scaleDownAnimation);
    }

    public void moveSpinner(int top) {
        this.circleView.offsetTopAndBottom(top - this.circleView.getTop());
        this.currentTargetOffsetTop = top;
    }

    public void reset() {
        this.circleView.clearAnimation();
        this.progress.stop();
        this.circleView.setVisibility(GONE);
        moveSpinner(this.start);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return pull(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return pull(event) || event.getActionMasked() == MotionEvent.ACTION_DOWN && isEnabled();
    }

    private boolean pull(MotionEvent event) {
        View child = getChildAt(0);
        boolean childScrollsUp = this.scrollUpCallback != null
                ? this.scrollUpCallback.canChildScrollUp(this, child) : child.canScrollVertically(-1);
        if (!isEnabled() || this.refreshing || childScrollsUp) {
            return false;
        }
        float distance = event.getY() - this.downY - this.touchSlop;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                this.downY = event.getY();
                this.dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!this.dragging && distance > 0) {
                    this.dragging = true;
                    this.circleView.setScaleX(1);
                    this.circleView.setScaleY(1);
                    this.circleView.setVisibility(VISIBLE);
                }
                if (this.dragging) {
                    moveSpinner(this.start + (int) Math.min(distance, 2 * this.trigger));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (this.dragging) {
                    this.dragging = false;
                    // AndroidX compares half the pulled distance with the trigger, so here a
                    // release refreshes after a pull half as long.
                    boolean refresh = distance > this.trigger;
                    this.refreshing = refresh;
                    this.notify = refresh;
                    this.circleView.listener = new RefreshAnimationListener(this, refresh ? 0 : 1);
                    Animation move = new RefreshAnimation(this, 0);
                    move.setDuration(200);
                    this.circleView.clearAnimation();
                    this.circleView.startAnimation(move);
                }
                break;
        }
        return this.dragging;
    }
}
