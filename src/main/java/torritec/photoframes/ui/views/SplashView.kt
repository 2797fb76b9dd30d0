/*
 * Single splash screen callback signalling that AdMob parameters are loaded.
 */
package torritec.photoframes.ui.views

import com.reticode.framework.ui.views.BaseView

interface SplashView : BaseView {
    fun admobParamsLoaded()
}
