/*
 * Tests TaskRunnable's kinds 1 to 5 under Robolectric, each against its target: an executor's
 * waiting runnable, a DeferredAction, an emoji metadata load fed by temporary font files, process
 * lifecycle events, and activity recreation.
 */
package app.web;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import androidx.activity.ComponentActivity.ReportFullyDrawnExecutorImpl;
import androidx.emoji2.text.FontRequestEmojiCompatConfig.FontRequestMetadataLoader;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.omganeshservices.trafficms.MainActivity;

import compat.CompatHelper;

import delegate.DeferredAction;

import fetch.FontFetcher;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TaskRunnableTest {
    @Test
    public void waitingRunnableRunsOnce() {
        AtomicInteger runs = new AtomicInteger();
        ReportFullyDrawnExecutorImpl executor = new ReportFullyDrawnExecutorImpl();
        executor.currentRunnable = runs::incrementAndGet;
        // Two runs on the same executor must call its runnable only once.
        new TaskRunnable(1, executor).run();
        new TaskRunnable(1, executor).run();
        assertEquals(1, runs.get());
    }

    @Test
    public void deferredActionIsCarriedOut() {
        AtomicInteger runs = new AtomicInteger();
        new TaskRunnable(2, new DeferredAction(runs::incrementAndGet)).run();
        assertEquals(1, runs.get());
    }

    /** An OpenType file with no tables, or with a 'meta' table whose 'Emji' entry holds the given data. */
    private static File font(byte[] emoji) throws Exception {
        // The header takes 12 bytes; with data, one table record (16), a meta header (16) and one
        // map (12) add 44, so the data starts at 56.
        ByteBuffer font = ByteBuffer.allocate(emoji == null ? 12 : 56 + emoji.length);
        font.putInt(0x00010000).putShort((short) (emoji == null ? 0 : 1)).putShort((short) 16).putInt(0);
        if (emoji != null) {
            // The table record holds the same meta tag value CompatHelper matches, checksum 0,
            // table offset 28, and length 28 plus the data.
            font.putInt(0x6D657461).putInt(0).putInt(28).putInt(28 + emoji.length);
            // The meta header (version 1, flags 0, reserved 0, one map) is followed by the Emji
            // map, whose data sits 28 bytes past the table, at 56.
            font.putInt(1).putInt(0).putInt(0).putInt(1).putInt(0x456D6A69).putInt(28).putInt(emoji.length).put(emoji);
        }
        File file = File.createTempFile("emoji", ".ttf");
        Files.write(file.toPath(), font.array());
        return file;
    }

    private static CompatHelper load(File file) {
        CompatHelper waiting = new CompatHelper();
        FontRequestMetadataLoader loader = new FontRequestMetadataLoader(RuntimeEnvironment.getApplication(), new FontFetcher(), Uri.fromFile(file), waiting);
        new TaskRunnable(3, loader).run();
        // Whatever the outcome, the loader's callback is null after the run.
        assertNull(loader.callback);
        return waiting;
    }

    @Test
    public void emojiFontLoadsWithItsMetadataOrFails() throws Exception {
        CompatHelper loaded = load(font(new byte[]{7, 8, 9}));
        assertNull(loaded.failure);
        assertNotNull(loaded.loaded.typeface);
        // ByteBuffer equality compares the remaining bytes, so the slice must hold exactly the
        // three data bytes.
        assertEquals(ByteBuffer.wrap(new byte[]{7, 8, 9}), loaded.loaded.metadata);

        CompatHelper noMetadata = load(font(null));
        // With no tables, readMetadata finds nothing and throws.
        assertEquals("Cannot read metadata.", noMetadata.failure.getMessage());

        CompatHelper missing = load(new File("/nonexistent/emoji.ttf"));
        // A missing file maps to null, so FontFetcher reports RESULT_NOT_FOUND, which is 1.
        assertEquals("fetchFonts result is not OK. (1)", missing.failure.getMessage());
    }

    @Test
    public void processLifecycleSendsPauseThenStop() {
        ProcessLifecycleOwner owner = new ProcessLifecycleOwner();
        owner.startedCounter = 1;
        owner.resumedCounter = 1;
        // With both counters at 1, nothing is dispatched; dropping resumed gives only a pause, and
        // then dropping started gives the stop.
        new TaskRunnable(4, owner).run();
        assertNull(owner.registry.last);
        owner.resumedCounter = 0;
        new TaskRunnable(4, owner).run();
        assertTrue(owner.pauseSent);
        assertFalse(owner.stopSent);
        assertSame(Lifecycle.Event.ON_PAUSE, owner.registry.last);
        owner.startedCounter = 0;
        new TaskRunnable(4, owner).run();
        assertTrue(owner.stopSent);
        assertSame(Lifecycle.Event.ON_STOP, owner.registry.last);
    }

    @Test
    public void runningActivityIsRecreated() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity first = controller.get();
        new TaskRunnable(5, first).run();
        // The looper is drained so that posted work finishes before the controller is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(first, controller.get());

        MainActivity second = controller.get();
        second.finish();
        // A finishing activity is left alone, so the controller still holds the same instance.
        new TaskRunnable(5, second).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(second, controller.get());
    }
}
