/*
 * Keeps one shared executor that hands each runnable to a cached thread pool, which reuses idle
 * threads and starts new ones when none are free, so queued jobs never wait on one another.
 */
package com.reticode.framework.executors;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs each job on a background thread.
 */
public class JobExecutor implements ThreadExecutor {
    /**
     * Created when the class loads, so getInstance needs no locking.
     */
    private static final JobExecutor INSTANCE = new JobExecutor();
    /**
     * Unbounded: each job that arrives while every thread is busy gets a new thread.
     */
    private final ExecutorService executorService = Executors.newCachedThreadPool();

    public static JobExecutor getInstance() {
        return INSTANCE;
    }

    @Override
    public void execute(Runnable runnable) {
        executorService.execute(runnable);
    }
}
