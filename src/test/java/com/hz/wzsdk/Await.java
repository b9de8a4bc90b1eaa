package com.hz.wzsdk;

import android.app.Dialog;

import com.hz.sdk.core.task.TaskManager;
import com.hz.sdk.core.task.Worker;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertTrue;

/**
 * Runs the paused main looper until the condition holds (10 s at most).
 */
public class Await {

    public static void until(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (done.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** The latest dialog, once it is of that type and showing. */
    public static <T extends Dialog> T dialog(final Class<T> type) throws InterruptedException {
        until(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return type.cast(ShadowDialog.getLatestDialog());
    }

    /** The app's flush point for waiting stats: once the queued stats are saved, the activity pauses and resumes. */
    public static void pauseOnceStatsSaved(ActivityController<?> controller) throws InterruptedException {
        final CountDownLatch saved = new CountDownLatch(1);
        TaskManager.getInstance().executeBizSingleTask(new Worker() {
            @Override
            public void work(Object... objects) {
                saved.countDown();
            }
        });
        assertTrue(saved.await(10, TimeUnit.SECONDS));
        controller.pause().resume();
    }
}
