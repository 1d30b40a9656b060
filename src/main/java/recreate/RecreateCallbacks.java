/*
 * Lifecycle callbacks for one activity: once a kind-0 RecreateStep has set the token, a save-state
 * seen before any stop posts a kind-2 RecreateStep to the main thread, built from the activity's
 * mMainThread value and that token.
 */
package recreate;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Stops the activity being recreated if it is saved before it stopped, so onStop runs before the relaunch. */
public final class RecreateCallbacks implements Application.ActivityLifecycleCallbacks {
    public final Activity activity;
    public volatile Object token;
    private boolean stopped;

    public RecreateCallbacks(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // Other activities are ignored, as are calls with no token yet or an activity already
        // stopped; setting the flag first limits this to one post.
        if (activity != this.activity || this.token == null || this.stopped) {
            return;
        }
        this.stopped = true;
        try {
            Recreator.mainHandler.post(new RecreateStep(Recreator.threadField.get(activity), this.token, 2, false));
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (activity == this.activity) {
            // A real stop sets the flag too, so a later save posts nothing.
            this.stopped = true;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
