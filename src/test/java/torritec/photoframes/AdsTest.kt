/*
 * Checks, under Robolectric, that each screen takes its banner unit id, child-directed flag and
 * interstitial settings from the ad params saved through AdsHelper. The screens list pairs each
 * launch intent with the banner key that screen should read. saveParams stores every id as "id-"
 * plus its key, so an assertion can tell which key a value came from. The second test saves a
 * network other than admob and expects no banner anywhere.
 */
package torritec.photoframes

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import com.google.android.gms.ads.AdView
import com.google.gson.Gson
import com.reticode.framework.ads.AdsHelper
import com.reticode.framework.ads.models.AdParams
import com.reticode.framework.ui.BannerActivity
import com.reticode.framework.ui.InterstitialBannerActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import torritec.photoframes.models.Category
import torritec.photoframes.models.Frame
import torritec.photoframes.ui.EmojisActivity
import torritec.photoframes.ui.FiltersActivity
import torritec.photoframes.ui.FrameSelectionActivity
import torritec.photoframes.ui.MainActivity
import torritec.photoframes.ui.ResultActivity
import torritec.photoframes.ui.TextActivity
import torritec.photoframes.ui.UserPhotoAssemblyActivity

/**
 * Robolectric provides the Android framework, so the real activities and their onCreate run inside
 * the JVM.
 */
@RunWith(RobolectricTestRunner::class)
class AdsTest {
    /**
     * The application whose shared preferences AdsHelper reads and writes.
     */
    private val app = RuntimeEnvironment.getApplication()
    private val photo = Uri.parse("content://media/external/images/media/1")

    /** Each screen's intent, with the banner key it names. */
    private val screens = listOf(
        MainActivity.getCallingIntent(app) to Constants.MAIN_BANNER_ID,
        FrameSelectionActivity.getCallingIntent(app, Category()) to Constants.FRAMES_BANNER_ID,
        UserPhotoAssemblyActivity.getCallingIntent(app, Frame("http://localhost:8765/apps/photoframes/love/love1.png")) to Constants.ASSEMBLY_BANNER_ID,
        TextActivity.getCallingIntent(app, photo) to Constants.TEXT_BANNER_ID,
        FiltersActivity.getCallingIntent(app, photo) to Constants.FILTERS_BANNER_ID,
        EmojisActivity.getCallingIntent(app, photo) to Constants.STICKERS_BANNER_ID,
        ResultActivity.getCallingIntent(app, photo) to Constants.RESULTS_BANNER_ID
    )

    @Before
    fun setUp() {
        // A bare read of Backend.server before each test, so whatever its first access sets up is
        // in place before any screen launches.
        Backend.server
    }

    /** Saves params whose every admob value names its key. */
    private fun saveParams(adsNetwork: String, flags: String) {
        // The screens' banner keys plus the two interstitial keys get ids; the two show flags get
        // the value passed in.
        val keys = screens.map { it.second } + listOf(Constants.ASSEMBLY_INTERSTITIAL_ID, Constants.RESULT_INTERSTITIAL_ID)
        val admob = keys.associateWith { "id-$it" } +
            listOf(Constants.SHOW_ASSEMBLY_INTERSTITIAL, Constants.SHOW_RESULT_INTERSTITIAL).associateWith { flags }
        // Built as JSON and read back with Gson, because AdParams has getters only; the map keys
        // match its field names.
        val json = Gson().toJson(mapOf("adsNetwork" to listOf(adsNetwork), "childDirected" to true, "admob" to admob))
        // Saved exactly as the app saves params, so the screens read them through the same
        // AdsHelper path.
        AdsHelper.saveAdsParams(app, Gson().fromJson(json, AdParams::class.java))
    }

    /**
     * setup drives the activity through its full start, so BannerActivity's onCreate has added any
     * banner by the time it returns.
     */
    private fun launch(intent: Intent) =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get() as BannerActivity

    /**
     * Every AdView under the given view, whatever its depth.
     */
    private fun banners(view: View) = views(view).filterIsInstance<AdView>()

    @Test
    fun eachScreenUsesTheUnitIdsAndFlagsUnderItsKeys() {
        saveParams(AdsHelper.ADMOB, "true")
        for ((intent, key) in screens) {
            val screen = launch(intent)
            // Exactly one banner per screen, and its id must be the one under that screen's own
            // key; the key is also the failure message.
            assertEquals(key, "id-$key", banners(screen.window.decorView).single().adUnitId)
            // The params were saved with childDirected true, so every screen must pass it on.
            assertTrue(screen.childDirectedBanner)
        }
        // The assembly screen, reading the flag saved as "true", must report its interstitial as
        // activated and child-directed.
        val assembly = launch(screens[2].first) as InterstitialBannerActivity
        assertArrayEquals(arrayOf("id-assemblyInterstitialId"), assembly.interstitialUnitId)
        assertTrue(assembly.isInterstitialActivated && assembly.childDirectedInterstitial)
        val emojis = launch(screens[5].first) as InterstitialBannerActivity
        // The emojis screen's interstitial id must come back from the saved admob map with the
        // same "id-" prefix as every other value.
        assertArrayEquals(arrayOf("id-filterInterstitialId"), emojis.interstitialUnitId)
        assertTrue(emojis.isInterstitialActivated)

        // With the show flags saved as "false", the assembly screen must not activate its
        // interstitial.
        saveParams(AdsHelper.ADMOB, "false")
        assertTrue(!(launch(screens[2].first) as InterstitialBannerActivity).isInterstitialActivated)
    }

    @Test
    fun noBannersWhenTheParamsSwitchAdsOff() {
        // A network list without "admob" makes showAds false, so no screen adds a banner even
        // though ids are saved.
        saveParams("none", "true")
        for ((intent, _) in screens) {
            // Compared with an empty list, so a failure prints the banners that were found.
            assertEquals(emptyList<AdView>(), banners(launch(intent).window.decorView))
        }
    }
}
