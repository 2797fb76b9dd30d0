/*
 * Holds the error callback that interactor callbacks such as GetAdmobParamsInteractor.Callbacks
 * extend.
 */
package com.reticode.framework.interactors.interfaces;

public interface BaseCallbacks {
    void onError();
}
