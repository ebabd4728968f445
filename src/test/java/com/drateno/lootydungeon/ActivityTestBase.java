/*
 * Base for tests that launch the real activity under Robolectric and observe results through the
 * shadow log. Each test gets a freshly set-up activity, then drives it and uses idle, await and
 * awaitAsyncTasks to let queued main-thread work and background tasks finish before checking
 * messages.
 */
package com.drateno.lootydungeon;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Launches Yodo1Activity as Android's launcher does, and reads what Unity and the stand-ins were
 * told from the log.
 */
@RunWith(DeviceTestRunner.class)
public abstract class ActivityTestBase {
    protected Yodo1Activity activity;

    @Before
    public void launch() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.drateno.lootydungeon");
        // setup runs create, start, postCreate, resume and visible, so the activity is resumed
        // when each test begins.
        activity = Robolectric.buildActivity(Yodo1Activity.class, launch).setup().get();
    }

    /** The messages of one tag, oldest first. */
    protected static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** What Unity's "Drateno Manager" received through one method, oldest first. */
    protected static List<String> unity(String method) {
        List<String> messages = new ArrayList<>();
        for (String message : logs("Unity")) {
            if (message.startsWith("Drateno Manager." + method + " ")) {
                // Cuts the 16-character prefix "Drateno Manager.", the method name and one space:
                // for a method named "X", 16 + 1 + 1 = 18 characters are removed.
                messages.add(message.substring(method.length() + 17));
            }
        }
        return messages;
    }

    protected static String lastUnity(String method) {
        List<String> messages = unity(method);
        // Null, not an exception, when Unity received nothing through that method.
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    protected static void idle() {
        // Runs only the tasks already due on the main looper; delayed posts stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        // 200 tries of 50 ms each make the ten seconds; the final assert fails the test if the
        // condition never held.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Waits for the AsyncTasks started so far (they run one after another), then for their results. */
    protected static void awaitAsyncTasks() throws Exception {
        // A no-op queued behind the earlier tasks on the serial executor; once it completes, all
        // of them have, and idle then delivers the results they posted.
        FutureTask<Void> last = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(last);
        last.get(10, TimeUnit.SECONDS);
        idle();
    }
}
