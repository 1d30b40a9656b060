/*
 * Runs one of several small jobs, picked by kind, with payload holding that job's subject. Kind 0
 * reloads the activity's failed page or a fixed start page, and kind 1 runs and clears a pending
 * report-fully-drawn runnable. Kind 2 performs a deferred action, and kind 3 loads the emoji font,
 * builds its metadata and reports success or failure to the loader's callback. Kind 4 dispatches
 * process-level pause and stop events, and kind 5 recreates an activity, using reflection on older
 * platform versions.
 */
package app.web;

import android.app.Activity;
import android.app.Application;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Trace;
import android.webkit.WebView;

import androidx.activity.ComponentActivity.ReportFullyDrawnExecutorImpl;
import androidx.emoji2.text.FontRequestEmojiCompatConfig.FontRequestMetadataLoader;
import androidx.emoji2.text.MetadataRepo;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.omganeshservices.trafficms.MainActivity;

import compat.CompatHelper;

import delegate.DeferredAction;

import fetch.FontFetcher;

import fontinfo.FontEntry;

import nullsafety.Checks;

import recreate.RecreateCallbacks;
import recreate.RecreateStep;
import recreate.Recreator;

import ui.UiTask;

import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;

import typefaces.FontFiles;
import typefaces.TypefaceHelper;

public final class TaskRunnable implements Runnable {
    /**
     * Selects the branch in run; each branch casts payload to the type it expects, so a mismatched
     * pair fails with ClassCastException.
     */
    public final int kind;
    public final Object payload;

    public TaskRunnable(int kind, Object obj) {
        this.kind = kind;
        this.payload = obj;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                MainActivity mainActivity = (MainActivity) this.payload;
                WebView webView = mainActivity.web;
                if (webView != null) {
                    // failedUrl is set by MainWebViewClient when a main-frame load fails.
                    String str = mainActivity.failedUrl;
                    if (str == null) {
                        str = "https://portal.example/login.php";
                    }
                    webView.loadUrl(str);
                    return;
                }
                Checks.throwUninitialized("web");
                throw null;
            case 1:
                ReportFullyDrawnExecutorImpl executor = (ReportFullyDrawnExecutorImpl) this.payload;
                Checks.checkParameter(executor, "this$0");
                Runnable runnable = executor.currentRunnable;
                if (runnable != null) {
                    runnable.run();
                    // Cleared after running so the same runnable is not run again.
                    executor.currentRunnable = null;
                    return;
                }
                return;
            case 2:
                DeferredAction.perform((DeferredAction) this.payload);
                return;
            case 3:
                FontRequestMetadataLoader loader = (FontRequestMetadataLoader) this.payload;
                // With no callback registered there is nobody to report to, so the font is not
                // fetched at all.
                synchronized (loader.lock) {
                    if (loader.callback == null) {
                        return;
                    }
                }
                Throwable failure;
                try {
                    FontEntry font = loader.retrieveFontInfo();
                    int status = font.resultCode;
                    if (status == 2) {
                        synchronized (loader.lock) {
                        }
                    }
                    // Any status other than the OK code aborts into the catch below, which reports
                    // the failure.
                    if (status != FontFetcher.RESULT_OK) {
                        throw new RuntimeException("fetchFonts result is not OK. (" + status + ")");
                    }
                    MetadataRepo repo;
                    try {
                        // The two trace sections are nested and each finally closes one, so they
                        // stay balanced even when building throws.
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                        Typeface typeface = TypefaceHelper.impl.createFromFonts(loader.context, new FontEntry[]{font}, 0);
                        MappedByteBuffer buffer = FontFiles.map(loader.context, font.uri);
                        // Building the metadata needs both the typeface and the mapped font file.
                        if (buffer == null || typeface == null) {
                            throw new RuntimeException("Unable to open file.");
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create");
                            repo = new MetadataRepo(typeface, CompatHelper.readMetadata(buffer));
                        } finally {
                            Trace.endSection();
                        }
                    } finally {
                        Trace.endSection();
                    }
                    // Re-read under the lock because the first check released it before the long
                    // fetch.
                    synchronized (loader.lock) {
                        CompatHelper callback = loader.callback;
                        if (callback != null) {
                            callback.onLoaded(repo);
                        }
                    }
                    // An exception thrown by onLoaded itself also lands in the catch and is
                    // reported through onFailed before cleanUp.
                    loader.cleanUp();
                    return;
                } catch (Throwable e) {
                    failure = e;
                }
                synchronized (loader.lock) {
                    CompatHelper callback = loader.callback;
                    if (callback != null) {
                        callback.onFailed(failure);
                    }
                }
                loader.cleanUp();
                return;
            case 4:
                ProcessLifecycleOwner owner = (ProcessLifecycleOwner) this.payload;
                Checks.checkParameter(owner, "this$0");
                LifecycleRegistry registry = owner.registry;
                // Pause is sent when no activity is resumed. Stop follows only when none is
                // started and a pause was already sent, so here ON_STOP never comes before
                // ON_PAUSE.
                if (owner.resumedCounter == 0) {
                    owner.pauseSent = true;
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
                }
                if (owner.startedCounter == 0 && owner.pauseSent) {
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
                    owner.stopSent = true;
                    return;
                }
                return;
            case 5:
                Activity activity = (Activity) this.payload;
                if (!activity.isFinishing()) {
                    int sdk = Build.VERSION.SDK_INT;
                    // From API 28 a plain recreate is used; the reflective path below applies only
                    // to older versions.
                    if (sdk >= Build.VERSION_CODES.P) {
                        activity.recreate();
                        return;
                    }
                    // legacy is 1 only on API 26 and 27, where the relaunch method is invoked
                    // directly; other older versions call recreate while the callbacks are
                    // registered.
                    int legacy = (sdk == Build.VERSION_CODES.O || sdk == Build.VERSION_CODES.O_MR1) ? 1 : 0;
                    Method method = Recreator.relaunchMethod;
                    // The reflective path needs the relaunch method on API 26 and 27, and a stop
                    // method from either lookup on every version; otherwise it falls through to a
                    // plain recreate.
                    if ((legacy == 0 || method != null)
                            && (Recreator.stopMethod != null || Recreator.legacyStopMethod != null)) {
                        try {
                            Object token = Recreator.tokenField.get(activity);
                            if (token != null) {
                                Object thread = Recreator.threadField.get(activity);
                                if (thread != null) {
                                    Application application = activity.getApplication();
                                    RecreateCallbacks callbacks = new RecreateCallbacks(activity);
                                    // The callbacks are registered before recreating, and the
                                    // second step is posted in finally, so it is queued even if
                                    // the relaunch throws.
                                    application.registerActivityLifecycleCallbacks(callbacks);
                                    Handler handler = Recreator.mainHandler;
                                    handler.post(new RecreateStep(callbacks, 0, token));
                                    try {
                                        if (legacy != 0) {
                                            method.invoke(thread, token, null, null, 0, Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE);
                                        } else {
                                            activity.recreate();
                                        }
                                    } finally {
                                        handler.post(new RecreateStep(application, callbacks, 1, false));
                                    }
                                    return;
                                }
                            }
                        } catch (Throwable ignored) {
                            // any reflective failure falls back to a plain recreate below
                        }
                    }
                    // Reached when a needed reflective member is missing, the token or thread is
                    // null, or reflection failed.
                    activity.recreate();
                }
                return;
            default:
                ((UiTask) this.payload).getClass();
                return;
        }
    }
}
