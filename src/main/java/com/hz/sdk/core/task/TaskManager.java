/*
 * Runs work off the main thread or posts it to the main thread. Tasks sent to one single executor
 * never overlap and run in submission order, with no waiting on the other executor. The cached
 * pool starts threads as they are needed, so its tasks can run in parallel.
 */
package com.hz.sdk.core.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Two single background threads that each keep their tasks in order, a shared pool, and the main
 * thread.
 */
public class TaskManager {

    /**
     * Built when the class loads, so every caller shares the same executors.
     */
    private static final TaskManager instance = new TaskManager();

    private final ExecutorService singleExecutor = Executors.newSingleThreadExecutor();
    private final ExecutorService bizSingleExecutor = Executors.newSingleThreadExecutor();
    private final ExecutorService threadPool = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static TaskManager getInstance() {
        return instance;
    }

    public void executeSingleTask(Worker worker) {
        singleExecutor.execute(worker);
    }

    public void executeBizSingleTask(Worker worker) {
        bizSingleExecutor.execute(worker);
    }

    public void runOnThreadPool(Worker worker) {
        threadPool.execute(worker);
    }

    public void runOnMainThread(Runnable runnable) {
        // The runnable runs after the tasks already queued on the main looper.
        mainHandler.post(runnable);
    }

    public void runOnMainThreadDelayed(Worker worker, long delayMillis) {
        mainHandler.postDelayed(worker, delayMillis);
    }
}
