/*
 * Declares a runnable use case that, once executed, reports loaded AdParams through onComplete, or
 * failure through the inherited onError.
 */
package com.reticode.framework.interactors.interfaces;

import com.reticode.framework.ads.models.AdParams;
import com.reticode.framework.interactors.Interactor;

public interface GetAdmobParamsInteractor extends Interactor {
    void execute(Callbacks callbacks);

    interface Callbacks extends BaseCallbacks {
        void onComplete(AdParams adParams);
    }
}
