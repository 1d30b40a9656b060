/*
 * Starts a permission request or an activity for result under one fixed request code; the answers
 * come back through the activity's result methods, where MainActivity hands them to callback.
 */
package result;

import android.app.Activity;
import android.content.Intent;

public final class ResultLauncher {
    public final Activity activity;
    public final int requestCode;
    public final ResultCallback callback;

    public ResultLauncher(Activity activity, int requestCode, ResultCallback callback) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.callback = callback;
    }

    public void launch(String[] permissions) {
        this.activity.requestPermissions(permissions, this.requestCode);
    }

    public void launch(Intent intent) {
        this.activity.startActivityForResult(intent, this.requestCode);
    }
}
