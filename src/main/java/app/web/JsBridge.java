/*
 * Exposes methods to page JavaScript. mapTouch stores a flag on the activity. retry is called off
 * the UI thread, so it posts a kind-0 TaskRunnable that reloads the failed page or the start page.
 */
package app.web;

import android.webkit.JavascriptInterface;

import com.omganeshservices.trafficms.MainActivity;

public final class JsBridge {
    public final MainActivity activity;

    public JsBridge(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @JavascriptInterface
    public final void mapTouch(boolean touching) {
        this.activity.mapTouched = touching;
    }

    @JavascriptInterface
    public final void retry() {
        MainActivity mainActivity = this.activity;
        mainActivity.runOnUiThread(new TaskRunnable(0, mainActivity));
    }
}
