/*
 * Drives a fresh MainActivity in each test, calling its web and chrome clients, JavaScript bridge
 * and swipe layout directly, and checks the result through shadows: URLs loaded, intents started,
 * permission requests, values handed to page callbacks and reload counts.
 */
package com.omganeshservices.trafficms;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.*;

import app.web.JsBridge;

import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The first page loaded; its host makes isInAppUrl true.
     */
    private static final String PORTAL = "https://portal.example/login.php";
    private MainActivity activity;
    private ShadowWebView web;
    /**
     * Collects, in order, what page callbacks receive: geolocation allow flags and file chooser
     * results, either Uri[] or null.
     */
    private final List<Object> answers = new ArrayList<>();

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        web = shadowOf(activity.web);
    }

    private static WebResourceRequest request(String url, boolean mainFrame) {
        // The proxy answers getUrl with the parsed URL and every other method with mainFrame, so
        // only boolean getters such as isForMainFrame may be called; any other return type would
        // fail its cast.
        return (WebResourceRequest) Proxy.newProxyInstance(Uri.class.getClassLoader(), new Class<?>[]{WebResourceRequest.class},
                (proxy, method, args) -> method.getName().equals("getUrl") ? Uri.parse(url) : mainFrame);
    }

    @Test
    public void startLoadsThePortalAndShowsProgress() {
        assertEquals(PORTAL, web.getLastLoadedUrl());
        // Progress shows when a page starts, follows the chrome client's percentage, and hides
        // when the page finishes.
        web.getWebViewClient().onPageStarted(activity.web, PORTAL, null);
        assertEquals(View.VISIBLE, activity.progress.getVisibility());
        web.getWebChromeClient().onProgressChanged(activity.web, 40);
        assertEquals(40, activity.progress.getProgress());
        web.getWebViewClient().onPageFinished(activity.web, PORTAL);
        assertEquals(View.GONE, activity.progress.getVisibility());
    }

    @Test
    public void mainFrameErrorShowsOfflinePageAndRetryLoadsItAgain() {
        WebResourceError error = new WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
            public CharSequence getDescription() { return "offline"; }
        };
        // An error on a sub-resource leaves the page as it is; only a main-frame error loads the
        // offline asset, and retry then loads the URL that failed.
        web.getWebViewClient().onReceivedError(activity.web, request("https://portal.example/a.png", false), error);
        assertEquals(PORTAL, web.getLastLoadedUrl());
        web.getWebViewClient().onReceivedError(activity.web, request("https://portal.example/home.php", true), error);
        assertEquals("file:///android_asset/offline.html", web.getLastLoadedUrl());
        ((JsBridge) web.getJavascriptInterface("Android")).retry();
        assertEquals("https://portal.example/home.php", web.getLastLoadedUrl());
    }

    @Test
    public void portalLinksStayAndOthersLeave() {
        WebViewClient client = web.getWebViewClient();
        // false lets the WebView load in-app hosts itself; true means the link went to another app
        // as ACTION_VIEW.
        assertFalse(client.shouldOverrideUrlLoading(activity.web, request("https://portal.example/a.php", true)));
        assertTrue(client.shouldOverrideUrlLoading(activity.web, request("https://maps.example/x", true)));
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://maps.example/x", view.getDataString());
        // From here on, Robolectric throws ActivityNotFoundException for intents that no activity
        // resolves, and the client then shows a toast with the URL instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(activity.web, request("https://maps.example/y", true)));
        assertEquals("https://maps.example/y", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backWalksHistoryThenLeaves() {
        web.setCanGoBack(true);
        // With history, back goes one page and the activity stays; without it, the activity
        // finishes.
        activity.onBackPressed();
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        web.setCanGoBack(false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    private void askLocation() {
        // Asks for location on the portal origin; the callback records only the allow flag.
        web.getWebChromeClient().onGeolocationPermissionsShowPrompt("https://portal.example/", (origin, allow, retain) -> answers.add(allow));
    }

    @Test
    public void locationIsAllowedWhenHeldElseAsked() {
        askLocation();
        // With neither permission held, both are requested and the page gets no answer until the
        // result arrives.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"}, request.requestedPermissions);
        assertTrue(answers.isEmpty());
        // Fine denied with coarse granted still allows, and the pending request is cleared; the
        // old request code is reused because onRequestPermissionsResult does not read it.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{-1, 0});
        assertNull(activity.pendingLocation);
        askLocation();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{-1, -1});
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_COARSE_LOCATION");
        // Once coarse is held, the prompt is answered true without waiting for a permission
        // result.
        askLocation();
        assertEquals(List.of(true, false, true), answers);
    }

    /** Opens the page's file chooser; the intent it starts, or null. */
    private Intent choose(int mode, String... acceptTypes) {
        // choose only peeks at the started intent, leaving it queued for answer, which takes it
        // and delivers the result.
        boolean opened = web.getWebChromeClient().onShowFileChooser(activity.web, answers::add, new WebChromeClient.FileChooserParams() {
            public int getMode() { return mode; }
            public String[] getAcceptTypes() { return acceptTypes; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        });
        return opened ? shadowOf(activity).peekNextStartedActivityForResult().intent : null;
    }

    private void answer(int resultCode, Intent data) {
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, resultCode, data);
    }

    @Test
    public void uploadOffersTheCameraAndHandsOnItsPhoto() throws Exception {
        ComponentName camera = new ComponentName("cam", "cam.Shoot");
        IntentFilter capture = new IntentFilter("android.media.action.IMAGE_CAPTURE");
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        // Registering an activity for IMAGE_CAPTURE lets the chooser offer a camera intent among
        // its initial choices.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(camera);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(camera, capture);
        Intent chooser = choose(WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE, " ", "image/*", "text/plain");
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        assertTrue(pick.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        Uri photo = ((Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0]).getParcelableExtra("output");
        // The camera output is a content URI under the files authority's camera path.
        assertEquals("content://com.omganeshservices.trafficms.files/camera/" + photo.getLastPathSegment(), photo.toString());
        // An OK result with no data, while the photo file is still empty, hands the page null.
        answer(Activity.RESULT_OK, null);
        choose(0, "image/png");
        // A byte is written to the new camera file, so the second answer hands on its URI.
        try (OutputStream out = activity.getContentResolver().openOutputStream(activity.cameraUri)) {
            out.write(1);
        }
        answer(Activity.RESULT_OK, null);
        assertNull(answers.get(0));
        assertArrayEquals(new Uri[]{activity.cameraUri}, (Uri[]) answers.get(1));
    }

    @Test
    public void uploadHandsOnPickedFilesOrNull() {
        assertEquals("*/*", ((Intent) choose(0).getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        Uri a = Uri.parse("content://docs/a");
        Intent several = new Intent();
        several.setClipData(ClipData.newRawUri("files", a));
        several.getClipData().addItem(new ClipData.Item(a));
        // Clip data with two items gives both URIs, and duplicates are kept.
        answer(Activity.RESULT_OK, several);
        choose(0, "text/plain");
        answer(Activity.RESULT_OK, new Intent().setData(a));
        choose(0, "text/plain");
        // Opening a second chooser before answering, then cancelling, leaves null answers for
        // both.
        choose(0, "text/plain");
        answer(Activity.RESULT_CANCELED, null);
        assertArrayEquals(new Object[]{new Uri[]{a, a}, new Uri[]{a}, null, null}, answers.toArray());
        // Once no activity can take the chooser, onShowFileChooser returns false and the stored
        // callback is cleared.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertNull(choose(0, "text/plain"));
        assertNull(activity.fileCallback);
    }

    private void pull(float distance) {
        // Down at y 50, a move to 60, a move to 50 plus the distance, then up there, 20 ms apart
        // at x 100; the one-second idle lets the animations finish.
        float[] ys = {50, 60, 50 + distance, 50 + distance};
        for (int i = 0; i < ys.length; i++) {
            activity.swipe.dispatchTouchEvent(MotionEvent.obtain(0, i * 20L, i == 0 ? 0 : i == 3 ? 1 : 2, 100, ys[i], 0));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void longPullReloadsAndTheSpinnerGoesWhenThePageFinishes() {
        // A 30-pixel pull is too short to reload; a 300-pixel pull reloads and shows the spinner,
        // which is gone a second after the page finishes.
        pull(30);
        assertEquals(0, web.getReloadInvocations());
        pull(300);
        assertEquals(1, web.getReloadInvocations());
        assertEquals(View.VISIBLE, activity.swipe.circleView.getVisibility());
        web.getWebViewClient().onPageFinished(activity.web, PORTAL);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, activity.swipe.circleView.getVisibility());
    }

    @Test
    public void pullOnTheMapDoesNotReload() {
        ((JsBridge) web.getJavascriptInterface("Android")).mapTouch(true);
        // After the bridge reports a map touch, even a long pull does not reload.
        pull(300);
        assertEquals(0, web.getReloadInvocations());
    }
}
