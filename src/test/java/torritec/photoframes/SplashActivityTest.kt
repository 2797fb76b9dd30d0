/*
 * Tests the splash screen's start: the consent dialog, the loading of ad parameters and the Enter
 * button. ShadowFirebaseAnalytics replaces logEvent and appends the solution of each
 * ads_params_loaded event to the top-level solutions list, which setUp clears. Each test reads
 * that list to tell which source the parameters came from: the backend, a bundled asset,
 * previously saved values or an error. Each flow is launch, then acceptConsent, then waitFor until
 * Enter is enabled. Backend.failing and a replaced ApplicationConfig.application steer which
 * source is used.
 */
package torritec.photoframes

import android.app.Application
import android.app.NotificationManager
import android.content.DialogInterface
import android.content.res.AssetManager
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import com.google.firebase.analytics.FirebaseAnalytics
import com.reticode.framework.ads.AdsHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import torritec.photoframes.interactors.GetAdmobParamsInteractorImpl
import torritec.photoframes.ui.MainActivity
import torritec.photoframes.ui.SplashActivity
import java.io.IOException
import java.util.Collections

/** Records the solution of each ads_params_loaded event that the app logs. */
@Implements(FirebaseAnalytics::class)
class ShadowFirebaseAnalytics {
    @Implementation
    fun logEvent(name: String, params: Bundle?) {
        // Other events are ignored, and a missing params bundle records null.
        if (name == GetAdmobParamsInteractorImpl.ADS_PARAMS_LOADED) solutions.add(params?.getString("solution"))
    }
}

/**
 * The list is kept outside the shadow so the test can read what any shadow instance recorded. It
 * is synchronized so that adds from another thread and the test's reads do not race.
 */
val solutions: MutableList<String?> = Collections.synchronizedList(mutableListOf())

/**
 * instrumentedPackages makes Robolectric instrument the Firebase Analytics classes, which the
 * shadow needs in order to replace logEvent.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseAnalytics::class], instrumentedPackages = ["com.google.firebase.analytics"])
class SplashActivityTest {

    @Before
    fun setUp() {
        Backend.failing = false
        // Touching server starts the backend and sets the API URL before SplashActivity is built.
        Backend.server
        solutions.clear()
    }

    private fun launch() = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

    private fun SplashActivity.enter() = findViewById<Button>(R.id.enterBt)

    // Gives null when no dialog has been shown since the last ShadowDialog.reset.
    private fun consentDialog() = ShadowDialog.getLatestDialog() as AlertDialog?

    private fun acceptConsent() = consentDialog()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

    @Test
    fun startShowsSplashLoadingAndConsent() {
        val splash = launch()
        // The manifest's application class must be ApplicationConfig.
        assertTrue(RuntimeEnvironment.getApplication() is ApplicationConfig)
        val channels = splash.getSystemService(NotificationManager::class.java)
        // Launching must have created the notification channel named by
        // default_remote_notification_channel_id.
        assertNotNull(channels.getNotificationChannel(splash.getString(R.string.default_remote_notification_channel_id)))
        assertEquals(View.VISIBLE, splash.findViewById<View>(R.id.loadingLayout).visibility)
        // Enter stays hidden and disabled until the ad parameters finish loading.
        assertEquals(View.GONE, splash.enter().visibility)
        assertFalse(splash.enter().isEnabled)
        waitFor { splash.findViewById<android.widget.ImageView>(R.id.splashImage).drawable != null }

        // single fails unless the consent dialog holds exactly one WebView.
        val webView = views(consentDialog()!!.window!!.decorView).filterIsInstance<WebView>().single()
        assertEquals("https://policy-server.example/privacypolicy/vendor/getPrivacyDialogText.php", shadowOf(webView).lastLoadedUrl)
        // The neutral button switches the WebView to the second policy page without closing the
        // dialog.
        consentDialog()!!.getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        assertEquals("https://policy-server.example/privacypolicy/vendor/getPrivacyDialog2Text.php", shadowOf(webView).lastLoadedUrl)
        assertTrue(consentDialog()!!.isShowing)
    }

    @Test
    fun acceptedConsentLoadsBackendParamsAndIsRemembered() {
        val splash = launch()
        acceptConsent()
        waitFor { splash.enter().isEnabled }
        assertEquals(View.VISIBLE, splash.enter().visibility)
        assertEquals(View.GONE, splash.findViewById<View>(R.id.loadingLayout).visibility)
        assertTrue(AdsHelper.showInterstitial(splash, Constants.SHOW_SPLASH_INTERSTITIAL))
        // The backend answered, which the app logs as the solution -.
        assertEquals(listOf("-"), solutions)

        // The backend's params turn the splash interstitial on; as none is loaded, Enter goes on.
        splash.enter().performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        // Here the splash is not finished after Enter. In the bundled-asset case below, where the
        // interstitial is off, Enter does finish it.
        assertFalse(splash.isFinishing)

        // Clearing the latest dialog lets the null check below prove that a second launch asks for
        // no consent, because the answer is remembered.
        ShadowDialog.reset()
        val again = launch()
        assertNull(consentDialog())
        waitFor { again.enter().isEnabled }
    }

    @Test
    fun failingBackendFallsBackToSavedThenBundledParams() {
        Backend.failing = true
        val splash = launch()
        acceptConsent()
        waitFor { splash.enter().isEnabled }
        // The bundled asset turns the splash interstitial off: Enter goes straight on.
        assertFalse(AdsHelper.showInterstitial(splash, Constants.SHOW_SPLASH_INTERSTITIAL))
        // With the backend failing and nothing saved, the parameters come from the bundled asset.
        assertEquals(listOf("local json"), solutions)
        splash.enter().performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)

        val saved = AdsHelper.getAdParams(splash)
        // The saved parameters are edited so the next launch shows whether it used them.
        saved.admob[Constants.MAIN_BANNER_ID] = "saved-banner"
        AdsHelper.saveAdsParams(splash, saved)
        val next = launch()
        waitFor { next.enter().isEnabled }
        // The backend still fails, so this launch must take the saved parameters rather than the
        // bundled ones.
        assertEquals("saved-banner", AdsHelper.getAdParams(next).admob[Constants.MAIN_BANNER_ID])
        assertEquals(listOf("local json", "previously saved json"), solutions)
    }

    @Test
    fun unreadableAssetEndsInErrorAndStillEnablesEnter() {
        Backend.failing = true
        val app = ApplicationConfig.application!!
        // Replaces the application: its context resolves to the real app, but reading assets
        // throws, so the bundled parameters cannot be loaded.
        ApplicationConfig.application = object : Application() {
            override fun getApplicationContext() = app
            override fun getAssets(): AssetManager = throw IOException("unreadable")
        }
        val splash = launch()
        acceptConsent()
        waitFor { splash.enter().isEnabled }
        // With no parameters from any source, ads are off, yet Enter is still enabled.
        assertFalse(AdsHelper.showAds(splash))
        assertEquals(listOf("error loading local json"), solutions)
    }
}
