/*
 * Application subclass that keeps itself in a companion field for global access. It initializes
 * Mobile Ads with the admob app id only when AdsHelper says ads are shown.
 */
package torritec.photoframes

import android.app.Application
import android.content.Context
import com.google.android.gms.ads.MobileAds
import com.reticode.framework.ads.AdsHelper

class ApplicationConfig: com.reticode.framework.ApplicationConfig() {

    companion object {
        var application: Application ?= null

        val instance : Application ? get() {
            return ApplicationConfig.application
        }

        /**
         * The !! makes this throw if read before initialize has set application.
         */
        val applicationContextInstance : Context get() {
            return application!!.applicationContext
        }
    }

    override fun onCreate() {
        super.onCreate()
        initialize()
    }

    fun initialize() {
        // Stored before the ads call, so the static accessors already work during ad setup.
        ApplicationConfig.application = this
        if (AdsHelper.showAds(this)) {
            MobileAds.initialize(this, AdsHelper.getAdParams(this).admob.get(Constants.APP_ID))
        }
    }
}
