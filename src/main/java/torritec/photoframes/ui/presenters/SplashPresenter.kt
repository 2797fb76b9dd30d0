/*
 * Fetches ad parameters for the splash screen through GetAdmobParamsInteractor. getAdmobParams
 * starts the request, and both outcomes call admobParamsLoaded, so the splash moves on whether or
 * not the fetch succeeds.
 */
package torritec.photoframes.ui.presenters

import com.reticode.framework.ads.AdsHelper
import com.reticode.framework.ads.models.AdParams
import com.reticode.framework.interactors.interfaces.GetAdmobParamsInteractor
import com.reticode.framework.ui.presenters.BasePresenter

import torritec.photoframes.ui.views.SplashView

class SplashPresenter(private val getAdmobParamsInteractor: GetAdmobParamsInteractor) : BasePresenter<SplashView>() {

    override fun onViewAttached() {
        if (view != null) {
            view.initUi()
        }
    }

    fun getAdmobParams() {
        val callbacks = object : GetAdmobParamsInteractor.Callbacks {
            override fun onComplete(adParams: AdParams) {
                if (view != null) {
                    // Parameters are saved only on success and only while a view is attached,
                    // because saving uses the view's context; on failure nothing is stored.
                    AdsHelper.saveAdsParams(view.viewContext, adParams)

                    view.admobParamsLoaded()
                }
            }

            override fun onError() {
                if (view != null) {
                    view.admobParamsLoaded()
                }
            }
        }

        getAdmobParamsInteractor.execute(callbacks)
    }
}
