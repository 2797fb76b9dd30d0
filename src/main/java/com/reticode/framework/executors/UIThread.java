/*
 * Keeps one shared PostExecutionThread that queues runnables on the main looper, so results
 * computed elsewhere reach views on the UI thread.
 */
package com.reticode.framework.executors;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts results to the main thread.
 */
public class UIThread implements PostExecutionThread {
    private static final UIThread INSTANCE = new UIThread();

    public static UIThread getInstance() {
        return INSTANCE;
    }

    @Override
    public void post(Runnable runnable) {
        // Safe to call from any thread; the runnable runs after the main thread's current message,
        // in post order.
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
