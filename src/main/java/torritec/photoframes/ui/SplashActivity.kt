/*
 * Splash screen that shows a loading state, creates the notification channel and loads the splash
 * image. It then waits for the privacy dialog to be accepted before asking SplashPresenter for the
 * ad parameters. When the presenter calls admobParamsLoaded, the enter button is enabled, the
 * interstitial is prepared if the remote flag allows it, and the loading layout gives way to the
 * button. A tap on the button shows the interstitial when "showSplashInterstitial" is on, and
 * otherwise goes straight to MainActivity. paramsLoaded keeps isInterstitialActivated returning
 * false until the parameters have arrived.
 */
package torritec.photoframes.ui

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View

import com.reticode.framework.ads.AdsHelper
import com.reticode.framework.executors.JobExecutor
import com.reticode.framework.executors.UIThread
import com.reticode.framework.interactors.interfaces.GetAdmobParamsInteractor
import com.reticode.framework.ui.InterstitialBannerActivity
import com.reticode.framework.utils.CookiesDialogHelper
import com.reticode.framework.utils.SnackbarHelper
import com.squareup.picasso.Picasso

import kotlinx.android.synthetic.main.activity_splash.*

import torritec.photoframes.R
import torritec.photoframes.interactors.GetAdmobParamsInteractorImpl
import torritec.photoframes.ui.presenters.SplashPresenter
import torritec.photoframes.ui.views.SplashView

class SplashActivity : InterstitialBannerActivity(), SplashView {

    /**
     * Set only in admobParamsLoaded. Until then isInterstitialActivated returns false, whatever
     * the remote flags say.
     */
    private var paramsLoaded = false
    /**
     * Assigned in onCreate before the click listener or the privacy callback can run. onDestroy
     * also needs it to be set.
     */
    private lateinit var presenter: SplashPresenter

    override fun getChildDirectedInterstitial() = AdsHelper.isChildDirected(this)

    override fun getChildDirectedBanner() = AdsHelper.isChildDirected(this)
    override fun getInterstitialUnitId(): Array<String> {
        return AdsHelper.getAdUnitId(this, "splashInterstitialId", false)
    }
    override fun isInterstitialActivated(): Boolean {
        // Reads the remote flag only once parameters are loaded, because the flag is not known
        // before that.
        return if (paramsLoaded) {
            AdsHelper.showInterstitial(this, "showSplashInterstitial")
        } else {
            false
        }
    }

    override fun getBannerUnitId(): Array<String> {
        return arrayOf("", "")
    }

    override fun getScreenName(): String {
        return "SplashScreen"
    }

    override fun getActivityLayoutResourceId(): Int {
        return R.layout.activity_splash
    }

    override fun initUi() {
    }

    override fun hasBackToolbarButton(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Hides the enter button and shows the loading layout until admobParamsLoaded reverses
        // this through hideLoading.
        showLoading()
        registerForFCM()
        Picasso.with(this).load(R.drawable.screen).into(splashImage)

        val getAdmobParamsInteractor: GetAdmobParamsInteractor =
                GetAdmobParamsInteractorImpl(JobExecutor.getInstance(), UIThread.getInstance())
        presenter = SplashPresenter(getAdmobParamsInteractor)
        presenter.attachView(this)
        // The interstitial path and the direct path both depend on the same
        // "showSplashInterstitial" flag used in isInterstitialActivated and showNextScreen.
        enterBt.setOnClickListener {
            if(AdsHelper.showInterstitial(this, "showSplashInterstitial")){
                showInterstitial()
            }else{
                showNextScreen()
            }
        }
        // Kept disabled, as well as hidden, until admobParamsLoaded, so a tap cannot reach
        // AdsHelper before the parameters exist.
        enterBt.isEnabled = false

        // Ad parameters are requested only from the acceptance callback. If the policy is never
        // accepted, the button stays disabled and the loading layout stays visible.
        CookiesDialogHelper.showGDPRDialog(this,"https://policy-server.example/privacypolicy/vendor/getPrivacyDialogText.php",
                "https://policy-server.example/privacypolicy/vendor/getPrivacyDialog2Text.php",
                object: CookiesDialogHelper.GDPRDialogCallback {
                    override fun onPrivacyPolicyAccepted() {
                        presenter.getAdmobParams()
                    }
                })
    }

    override fun onDestroy() {
        // Detaches before super.onDestroy so that a late presenter result has no destroyed view to
        // call into.
        presenter.detachView()
        super.onDestroy()
    }

    override fun getViewContext(): Context {
        return this
    }

    private fun showLoading() {
        enterBt.visibility = View.GONE
        loadingLayout.visibility = View.VISIBLE
    }

    private fun hideLoading() {
        enterBt.visibility = View.VISIBLE
        loadingLayout.visibility = View.GONE
    }

    override fun showError(errorResourceId: Int) {
        SnackbarHelper.showErrorMessage(this, errorResourceId)
    }

    override fun admobParamsLoaded() {
        enterBt.isEnabled = true
        paramsLoaded = true
        // Checks again now that paramsLoaded is true, so initInterstitial runs only when the
        // remote flag enables the splash interstitial.
        if(isInterstitialActivated()) {
            initInterstitial()
        }
        hideLoading()
    }

    override fun showNextScreen() {
        startActivity(MainActivity.getCallingIntent(this))
        // MainActivity is always started first. When both ads and the splash interstitial are
        // enabled, the splash finishes 5000 ms later, for example 5 seconds after the tap.
        // Otherwise it finishes at once.
        if(AdsHelper.showAds(this) && AdsHelper.showInterstitial(this, "showSplashInterstitial")) {
            Handler().postDelayed({
                finish()
            }, 5000L)
        }else{
            finish()
        }
    }

    //Metodo que registra el canal de FCM para notificaciones
    private fun registerForFCM() {
        // Register the channel with the system. You can't change the importance
        // or other notification behaviors after this.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelId = getString(R.string.default_remote_notification_channel_id)
            val channelName = getString(R.string.default_remote_notification_channel_name)
            val notificationManager = getSystemService(NotificationManager::class.java)

            // The !! throws if the system returns no NotificationManager. Creating a channel whose
            // id already exists does not add a second channel, so this is repeated on every
            // launch.
            notificationManager!!.createNotificationChannel(NotificationChannel(channelId,
                    channelName, NotificationManager.IMPORTANCE_DEFAULT))
        }
    }
}
