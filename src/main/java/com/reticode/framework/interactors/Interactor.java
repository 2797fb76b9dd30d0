package com.reticode.framework.interactors;

/**
 * A use case, run by a ThreadExecutor.
 */
public interface Interactor extends Runnable {
}
