/*
 * Hosts the app in a WebView: onCreate wires the views, the JavaScript bridge, the web and chrome
 * clients and pull-to-refresh. Permission and chooser results arrive through the activity's result
 * methods, which pass them to ResultHandler callbacks held by two ResultLauncher objects.
 */
package com.omganeshservices.trafficms;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.web.ComponentHolder;
import app.web.JsBridge;
import app.web.MainChromeClient;
import app.web.MainWebViewClient;
import app.web.ResultHandler;
import app.web.TaskRunnable;

import java.util.HashMap;
import java.util.Map;

import permission.PendingPermission;

import result.ResultData;
import result.ResultLauncher;

public class MainActivity extends Activity {
    public WebView web;
    public ProgressBar progress;
    public SwipeRefreshLayout swipe;
    public String failedUrl;
    /**
     * Volatile so that the pull check in onCreate, run on the main thread, sees a write from
     * another thread, such as a JavaScript interface call.
     */
    public volatile boolean mapTouched;
    public PendingPermission pendingLocation;
    public ValueCallback fileCallback;
    public Uri cameraUri;
    public ResultLauncher permissionLauncher;
    public ResultLauncher chooserLauncher;
    private final ComponentHolder backCallback = new ComponentHolder(this);

    /**
     * Only an exact host match counts; a subdomain, or a URI without a host, gives false.
     */
    public static boolean isInAppUrl(Uri uri) {
        return "portal.example".equals(uri.getHost());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        web = findViewById(R.id.web);
        progress = findViewById(R.id.progress);
        swipe = findViewById(R.id.swipe);
        WebSettings settings = web.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setGeolocationEnabled(true);
        web.addJavascriptInterface(new JsBridge(this), "Android");
        web.setWebViewClient(new MainWebViewClient(this));
        web.setWebChromeClient(new MainChromeClient(this));
        swipe.listener = new ResultHandler(this, 2);
        // Reporting that the child can scroll up blocks a refresh, so a pull reloads only at the
        // top of the page and with the map untouched.
        swipe.setOnChildScrollUpCallback((parent, child) -> mapTouched || web.getScrollY() > 0);
        permissionLauncher = new ResultLauncher(this, 0, new ResultHandler(this, 0));
        chooserLauncher = new ResultLauncher(this, 1, new ResultHandler(this, 1));
        new TaskRunnable(0, this).run();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // For example, fine denied (-1) and coarse granted (0) become {fine=false, coarse=true};
        // requestCode is not consulted.
        Map<String, Boolean> granted = new HashMap<>();
        for (int i = 0; i < permissions.length; i++) {
            granted.put(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED);
        }
        permissionLauncher.callback.onResult(granted);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        chooserLauncher.callback.onResult(new ResultData(resultCode, data));
    }

    @Override
    public void onBackPressed() {
        // Back walks the web history; once the history is used up, the callback is switched off
        // and the default handling finishes the activity.
        if (backCallback.enabled && web.canGoBack()) {
            web.goBack();
            return;
        }
        backCallback.enabled = false;
        super.onBackPressed();
    }
}
