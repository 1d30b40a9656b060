/*
 * Connects WebView chrome events to the activity: location prompts, load progress and file
 * choosing. A location request is granted at once if either location permission is held; otherwise
 * it is parked in pendingLocation until ResultHandler receives the permission result. File
 * choosing stores the page's callback in fileCallback and builds a GET_CONTENT chooser. For image
 * types it also adds a camera intent whose output URI is kept in cameraUri, and ResultHandler
 * later hands the picked or captured URIs to the callback.
 */
package app.web;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.core.content.FileProvider;

import com.omganeshservices.trafficms.MainActivity;
import com.omganeshservices.trafficms.R;

import compat.CompatHelper;

import nullsafety.Checks;

import permission.PendingPermission;

import provider.RootPaths;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

public final class MainChromeClient extends WebChromeClient {
    public final MainActivity activity;

    public MainChromeClient(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onGeolocationPermissionsShowPrompt(String str, GeolocationPermissions.Callback callback) {
        Checks.checkParameter(str, "origin");
        Checks.checkParameter(callback, "callback");
        MainActivity mainActivity = this.activity;
        // A check result of 0 means granted, and holding either fine or coarse location is enough;
        // the final false means the grant is not retained.
        if (CompatHelper.checkPermission(mainActivity, "android.permission.ACCESS_FINE_LOCATION") == 0 || CompatHelper.checkPermission(mainActivity, "android.permission.ACCESS_COARSE_LOCATION") == 0) {
            callback.invoke(str, true, false);
            return;
        }
        // The origin and callback wait here for the permission result, replacing any earlier
        // pending prompt.
        mainActivity.pendingLocation = new PendingPermission(str, callback);
        mainActivity.permissionLauncher.launch(new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"});
    }

    @Override
    public final void onProgressChanged(WebView webView, int newProgress) {
        Checks.checkParameter(webView, "view");
        ProgressBar progressBar = this.activity.progress;
        if (progressBar != null) {
            progressBar.setProgress(newProgress);
        } else {
            Checks.throwUninitialized("progress");
            throw null;
        }
    }

    @Override
    public final boolean onShowFileChooser(WebView webView, ValueCallback valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        String str;
        Checks.checkParameter(webView, "view");
        Checks.checkParameter(valueCallback, "callback");
        Checks.checkParameter(fileChooserParams, "params");
        MainActivity mainActivity = this.activity;
        ValueCallback valueCallback2 = mainActivity.fileCallback;
        // Only one chooser callback is kept, so a leftover one is answered with null before it is
        // replaced.
        if (valueCallback2 != null) {
            valueCallback2.onReceiveValue(null);
        }
        mainActivity.fileCallback = valueCallback;
        String[] acceptTypes = fileChooserParams.getAcceptTypes();
        Checks.checkExpression(acceptTypes, "getAcceptTypes(...)");
        int length = acceptTypes.length;
        int index = 0;
        // pick the first accept type that is not blank
        outer:
        while (true) {
            // Running past the end means the array was empty or every entry was blank, so no type
            // is chosen.
            if (index >= length) {
                str = null;
                break;
            }
            str = acceptTypes[index];
            Checks.checkNotNull(str);
            int position = 0;
            while (true) {
                if (position >= str.length()) {
                    index++;
                    continue outer;
                }
                char charAt = str.charAt(position);
                if (!Character.isWhitespace(charAt) && !Character.isSpaceChar(charAt)) {
                    break;
                }
                position++;
            }
            break;
        }
        if (str == null) {
            str = "*/*";
        }
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.addCategory("android.intent.category.OPENABLE");
        intent.setType(str);
        if (fileChooserParams.getMode() == FileChooserParams.MODE_OPEN_MULTIPLE) {
            intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true);
        }
        ArrayList arrayList = new ArrayList();
        // Cleared for every chooser so ResultHandler never returns a photo URI left over from an
        // earlier chooser.
        mainActivity.cameraUri = null;
        // Only image accept types get a camera option, so image/png does but application/pdf does
        // not.
        if (str.startsWith("image")) {
            File file = new File(mainActivity.getCacheDir(), "camera");
            file.mkdirs();
            File file2 = new File(file, "photo_" + System.currentTimeMillis() + ".jpg");
            // The photo's content URI comes from the FileProvider roots registered under the
            // authority made of the package name plus .files.
            RootPaths rootPaths = FileProvider.getPathStrategy(mainActivity, mainActivity.getPackageName() + ".files");
            String canonicalPath = null;
            try {
                canonicalPath = file2.getCanonicalPath();
            } catch (IOException unused) {
                throw new IllegalArgumentException("Failed to resolve canonical path for " + file2);
            }
            // find the longest configured root that contains the photo file
            Map.Entry entry = null;
            for (Map.Entry entry2 : (Set<Map.Entry>) rootPaths.roots.entrySet()) {
                String path = ((File) entry2.getValue()).getPath();
                if (RootPaths.isInside(canonicalPath, path) && (entry == null || path.length() > ((File) entry.getValue()).getPath().length())) {
                    entry = entry2;
                }
            }
            if (entry != null) {
                String path2 = ((File) entry.getValue()).getPath();
                // Takes the path below the root without its separating slash. With root
                // /data/cache and file /data/cache/camera/photo_1.jpg, this gives
                // camera/photo_1.jpg. The URI path is then the encoded root name from the map key,
                // a slash, and that remainder.
                String substring = path2.endsWith("/") ? canonicalPath.substring(path2.length()) : canonicalPath.substring(path2.length() + 1);
                mainActivity.cameraUri = new Uri.Builder().scheme("content").authority(rootPaths.authority).encodedPath(Uri.encode((String) entry.getKey()) + '/' + Uri.encode(substring, "/")).build();
                Intent intent2 = new Intent("android.media.action.IMAGE_CAPTURE");
                intent2.putExtra("output", mainActivity.cameraUri);
                // The camera app needs read and write grants on the URI to store the photo; the
                // option is offered only if some activity can handle it.
                intent2.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                if (intent2.resolveActivity(mainActivity.getPackageManager()) != null) {
                    arrayList.add(intent2);
                }
            } else {
                throw new IllegalArgumentException("Failed to find configured root that contains " + canonicalPath);
            }
        }
        Intent createChooser = Intent.createChooser(intent, mainActivity.getString(R.string.chooser_title));
        // Extra intents, here at most the camera capture, are shown alongside the content picker.
        createChooser.putExtra("android.intent.extra.INITIAL_INTENTS", (Parcelable[]) arrayList.toArray(new Intent[0]));
        try {
            mainActivity.chooserLauncher.launch(createChooser);
            return true;
        } catch (ActivityNotFoundException unused2) {
            // If no activity can run the chooser, the stored callback is dropped and false tells
            // the WebView that no chooser was shown.
            mainActivity.fileCallback = null;
            return false;
        }
    }
}
