/*
 * Stand-in for AndroidX's SwipeRefreshLayout, written from its callers: a pull down on its child, while
 * the child can't scroll up, shows a spinner and, released past the trigger, tells the refresh listener.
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

public class SwipeRefreshLayout extends FrameLayout {
    public interface OnChildScrollUpCallback {
        boolean canChildScrollUp(SwipeRefreshLayout parent, View child);
    }

    public boolean c_2;
    public boolean E;
    public RefreshTarget b;
    public Animation B;
    public final CircleView t;
    public final AnimationDrawable z = new AnimationDrawable();
    public final int start; // the spinner's top when hidden
    public final int spot; // and when refreshing
    public int n;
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
        this.n = this.start;
        ShapeDrawable circle = new ShapeDrawable(new OvalShape());
        circle.getPaint().setColor(0xFF1E88E5);
        this.z.addFrame(circle, 100);
        this.t = new CircleView(context);
        this.t.setImageDrawable(this.z);
        this.t.setVisibility(GONE);
        this.t.setLayoutParams(new LayoutParams(size, size, Gravity.CENTER_HORIZONTAL | Gravity.TOP));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addView(this.t);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        this.t.offsetTopAndBottom(this.n - this.t.getTop());
    }

    public void setOnChildScrollUpCallback(OnChildScrollUpCallback callback) {
        this.scrollUpCallback = callback;
    }

    public void setRefreshing(boolean refreshing) {
        if (refreshing || !this.c_2) {
            return;
        }
        this.c_2 = false;
        this.B = new RefreshAnimation(this, 1);
        this.B.setDuration(150);
        this.t.listener = new RefreshAnimationListener(this, 0);
        this.t.clearAnimation();
        this.t.startAnimation(this.B);
    }

    public void moveSpinner(int top) {
        this.t.offsetTopAndBottom(top - this.t.getTop());
        this.n = top;
    }

    public void l() {
        this.t.clearAnimation();
        this.z.stop();
        this.t.setVisibility(GONE);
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
        if (!isEnabled() || this.c_2 || childScrollsUp) {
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
                    this.t.setScaleX(1);
                    this.t.setScaleY(1);
                    this.t.setVisibility(VISIBLE);
                }
                if (this.dragging) {
                    moveSpinner(this.start + (int) Math.min(distance, 2 * this.trigger));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (this.dragging) {
                    this.dragging = false;
                    boolean refresh = distance > this.trigger;
                    this.c_2 = refresh;
                    this.E = refresh;
                    this.t.listener = new RefreshAnimationListener(this, refresh ? 0 : 1);
                    Animation move = new RefreshAnimation(this, 0);
                    move.setDuration(200);
                    this.t.clearAnimation();
                    this.t.startAnimation(move);
                }
                break;
            default:
                break;
        }
        return this.dragging;
    }
}
