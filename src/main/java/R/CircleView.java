package R;

import android.content.Context;
import android.view.animation.Animation;
import android.widget.ImageView;

/** The pull-to-refresh spinner; its listener hears of each animation it runs. */
public final class CircleView extends ImageView {
    public Animation.AnimationListener listener;

    public CircleView(Context context) {
        super(context);
    }

    @Override
    public void startAnimation(Animation animation) {
        animation.setAnimationListener(this.listener);
        super.startAnimation(animation);
    }
}
