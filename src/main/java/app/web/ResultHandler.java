/*
 * Receives results from the activity's result launchers and completes the WebView request they
 * belong to, with mode choosing which one. Mode 0 handles the location permission map and answers
 * the parked geolocation callback. Any other mode handles the chooser result and answers
 * fileCallback with the selected or captured URIs. Both branches cast the target to MainActivity,
 * so it must be one.
 */
package app.web;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;

import com.omganeshservices.trafficms.MainActivity;

import java.io.File;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import nullsafety.Checks;

import permission.PendingPermission;

import R.ChooserCallback;
import R.RefreshTarget;

import result.ResultCallback;
import result.ResultData;

public final class ResultHandler implements ResultCallback, RefreshTarget, ChooserCallback {
    /**
     * 0 for the permission result; any other value for the file chooser result.
     */
    public final int mode;
    public final KeyEvent.Callback target;

    public ResultHandler(KeyEvent.Callback callback, int mode) {
        this.mode = mode;
        this.target = callback;
    }

    @Override
    public void onResult(Object obj) {
        Uri[] uriArr = null;
        switch (this.mode) {
            case 0:
                Map map = (Map) obj;
                Checks.checkParameter(map, "result");
                Collection values = map.values();
                // granted as soon as any requested permission was granted
                boolean granted = false;
                // One true value is enough, so fine denied with coarse granted still grants
                // location; an empty map leaves granted false.
                if (values == null || !values.isEmpty()) {
                    Iterator iterator = values.iterator();
                    while (iterator.hasNext()) {
                        if ((Boolean) iterator.next()) {
                            granted = true;
                            break;
                        }
                    }
                }
                MainActivity mainActivity = (MainActivity) this.target;
                PendingPermission pendingPermission = mainActivity.pendingLocation;
                if (pendingPermission != null) {
                    ((GeolocationPermissions.Callback) pendingPermission.second).invoke((String) pendingPermission.first, granted, false);
                }
                // Cleared even when nothing was pending, so each parked prompt is answered at most
                // once here.
                mainActivity.pendingLocation = null;
                return;
            default:
                ResultData resultData = (ResultData) obj;
                Checks.checkParameter(resultData, "res");
                MainActivity activity = (MainActivity) this.target;
                ValueCallback valueCallback = activity.fileCallback;
                if (valueCallback != null) {
                    // Cleared before answering, so a second result for the same chooser finds no
                    // callback and does nothing.
                    activity.fileCallback = null;
                    // Any result other than RESULT_OK, such as a cancel, answers null.
                    if (resultData.resultCode != Activity.RESULT_OK) {
                        valueCallback.onReceiveValue(null);
                        return;
                    }
                    Intent intent = resultData.data;
                    // Multiple selections arrive as ClipData and take precedence over a single
                    // data URI; three picked files give an array of three.
                    if ((intent != null ? intent.getClipData() : null) != null) {
                        ClipData clipData = intent.getClipData();
                        Checks.checkNotNull(clipData);
                        int itemCount = clipData.getItemCount();
                        Uri[] uriArr2 = new Uri[itemCount];
                        for (int i = 0; i < itemCount; i++) {
                            ClipData clipData2 = intent.getClipData();
                            Checks.checkNotNull(clipData2);
                            Uri uri = clipData2.getItemAt(i).getUri();
                            Checks.checkExpression(uri, "getUri(...)");
                            uriArr2[i] = uri;
                        }
                        uriArr = uriArr2;
                    } else if ((intent != null ? intent.getData() : null) != null) {
                        Uri[] uriArr3 = new Uri[1];
                        Uri data = intent.getData();
                        Checks.checkNotNull(data);
                        uriArr3[0] = data;
                        uriArr = uriArr3;
                    } else {
                        // fall back to the photo the camera wrote, if it wrote anything
                        Uri cameraUri = activity.cameraUri;
                        // The capture result carries no data, so the photo is looked up in
                        // cache/camera by the last segment of cameraUri. If the file is missing or
                        // empty, length is 0 and the callback gets null.
                        if (cameraUri != null) {
                            File file = new File(activity.getCacheDir(), "camera/" + cameraUri.getLastPathSegment());
                            if (file.length() > 0) {
                                uriArr = new Uri[]{activity.cameraUri};
                            }
                        }
                    }
                    valueCallback.onReceiveValue(uriArr);
                    return;
                }
                return;
        }
    }
}
