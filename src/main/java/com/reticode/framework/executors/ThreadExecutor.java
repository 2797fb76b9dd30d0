package com.reticode.framework.executors;

/**
 * Runs interactors off the main thread.
 */
public interface ThreadExecutor {
    void execute(Runnable runnable);
}
