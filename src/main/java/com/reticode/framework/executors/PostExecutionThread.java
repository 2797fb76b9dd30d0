package com.reticode.framework.executors;

/**
 * Where interactors hand their results back.
 */
public interface PostExecutionThread {
    void post(Runnable runnable);
}
