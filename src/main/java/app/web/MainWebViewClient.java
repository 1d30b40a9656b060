/*
 * Drives the activity's loading UI from WebView navigation events and decides which links stay
 * inside the WebView. When a page starts, the progress bar is shown. When it finishes, the bar is
 * hidden, the swipe refresh ends and cookies are flushed. A main-frame error records the URL and
 * loads the bundled offline page, whose retry goes through JsBridge.
 */
package app.web;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.omganeshservices.trafficms.MainActivity;

import nullsafety.Checks;

public final class MainWebViewClient extends WebViewClient {
    public final MainActivity activity;

    public MainWebViewClient(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onPageFinished(WebView webView, String str) {
        Checks.checkParameter(webView, "view");
        MainActivity mainActivity = this.activity;
        View view = mainActivity.progress;
        if (view == null) {
            Checks.throwUninitialized("progress");
            throw null;
        }
        view.setVisibility(View.GONE);
        SwipeRefreshLayout swipeRefreshLayout = mainActivity.swipe;
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
            // Flushing writes the in-memory cookies to persistent storage, so the session is kept
            // if the process is killed.
            CookieManager.getInstance().flush();
            return;
        }
        Checks.throwUninitialized("swipe");
        throw null;
    }

    @Override
    public final void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        Checks.checkParameter(webView, "view");
        View view = this.activity.progress;
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        } else {
            Checks.throwUninitialized("progress");
            throw null;
        }
    }

    @Override
    public final void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        Checks.checkParameter(webView, "view");
        Checks.checkParameter(webResourceRequest, "request");
        Checks.checkParameter(webResourceError, "error");
        // Errors in subresources such as images or scripts are ignored; only a failed top-level
        // page swaps in the offline page.
        if (webResourceRequest.isForMainFrame()) {
            // remember the failed page so the offline page can retry it
            this.activity.failedUrl = webResourceRequest.getUrl().toString();
            webView.loadUrl("file:///android_asset/offline.html");
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        Checks.checkParameter(webView, "view");
        Checks.checkParameter(webResourceRequest, "request");
        Uri url = webResourceRequest.getUrl();
        Checks.checkExpression(url, "getUrl(...)");
        MainActivity mainActivity = this.activity;
        // Returning false lets the WebView load in-app URLs itself.
        if (MainActivity.isInAppUrl(url)) {
            return false;
        }
        try {
            // Other URLs are handed to an external app, and NEW_TASK starts that app in its own
            // task.
            mainActivity.startActivity(new Intent("android.intent.action.VIEW", url).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException unused) {
            // If no app can open the URL, the URL text is shown in a short toast instead.
            Toast.makeText(mainActivity, url.toString(), Toast.LENGTH_SHORT).show();
        }
        // Returns true in both outcomes, so the WebView never navigates to an external URL itself.
        return true;
    }
}
