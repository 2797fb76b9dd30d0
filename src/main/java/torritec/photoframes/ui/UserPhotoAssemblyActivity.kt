/*
 * Combines a user-picked photo with a frame image, flattens the result into a bitmap and moves on
 * to the text screen. The frame arrives as a Parcelable extra set by getCallingIntent, and the
 * photo comes from an image chooser and is loaded into a custom image view. Choosing Next renders
 * the assembly layout to a bitmap, stores its Uri in uri and starts the interstitial flow. The
 * showNextScreen override then opens TextActivity with that Uri. The remaining overrides supply ad
 * unit ids and flags from AdsHelper to the base activity.
 */
package torritec.photoframes.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.interpolator.view.animation.FastOutSlowInInterpolator

import com.mlsdev.rximagepicker.RxImagePicker
import com.mlsdev.rximagepicker.Sources
import com.reticode.framework.ads.AdsHelper
import com.reticode.framework.ui.InterstitialBannerActivity
import com.squareup.picasso.Picasso

import torritec.photoframes.R
import torritec.photoframes.models.Frame
import torritec.photoframes.ui.customviews.CustomImageView
import torritec.photoframes.ui.customviews.ScalingImageView
import torritec.photoframes.utils.FirstTimeUtils
import torritec.photoframes.utils.ImageBitmapUtils

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt

class UserPhotoAssemblyActivity : InterstitialBannerActivity() {

    protected lateinit var frame: Frame
    /**
     * Stays null until Next produces an image Uri; showNextScreen checks it again before moving
     * on.
     */
    private var uri: Uri? = null

    override fun getActivityLayoutResourceId(): Int {
        return R.layout.activity_user_photo_assembly
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Assigning to the non-null lateinit property throws if the extra is missing, so this
        // screen must be started with the intent from getCallingIntent.
        frame = intent.getParcelableExtra(FRAME_KEY)
        Picasso.with(this).load(frame.url).into(findViewById<ScalingImageView>(R.id.frameImageView))

        findViewById<Button>(R.id.userPhotoBt).setOnClickListener {
            showImagePicker()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_user_photo_assembly_activity, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.next_item -> {
                val assembledLayout = findViewById<RelativeLayout>(R.id.assemblyLayout)
                // Draws the whole assembly layout, frame and photo together, into a single bitmap.
                val image = ImageBitmapUtils.loadBitmapFromView(assembledLayout)
                uri = ImageBitmapUtils.getBitmapUri(image, contentResolver)
                // A null Uri counts as failure and shows the error toast instead of starting the
                // interstitial.
                if (uri != null) {
                    showInterstitial()
                } else {
                    Toast.makeText(this, getString(R.string.error), Toast.LENGTH_LONG).show()
                }
                // Reports the item as handled whether or not the image was produced.
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun showNextPrompt() {
        // Points at the Next menu item only on first launch; it is called after a photo loads,
        // when Next becomes useful.
        if (FirstTimeUtils.isFirstLaunch(this)) {
            MaterialTapTargetPrompt.Builder(this)
                    .setPrimaryText(R.string.next)
                    .setSecondaryText(R.string.next_explanation)
                    .setAnimationInterpolator(FastOutSlowInInterpolator())
                    .setMaxTextWidth(R.dimen.tap_target_menu_max_width)
                    .setBackgroundColour(ContextCompat.getColor(this, R.color.colorPrimary))
                    .setIcon(R.drawable.ic_next_vd)
                    .setTarget(R.id.next_item)
                    .show()
        }
    }

    fun showImagePicker() {
        // CHOOSER lets the user pick the image source; each emitted Uri is loaded into the photo
        // view and then triggers the Next prompt.
        RxImagePicker.with(supportFragmentManager).requestImage(Sources.CHOOSER, getString(R.string.choose_photo))
                .subscribe { uri ->
                    Picasso.with(this@UserPhotoAssemblyActivity).load(uri).into(findViewById<CustomImageView>(R.id.userImageView))
                    showNextPrompt()
                }
    }

    override fun showNextScreen() {
        if (this.uri != null) {
            // Passes the Uri stored when Next was chosen, not the Uri picked from the chooser.
            startActivity(TextActivity.getCallingIntent(this, uri!!))
        } else {
            Toast.makeText(this, getString(R.string.error), Toast.LENGTH_LONG).show()
        }
    }

    override fun hasBackToolbarButton(): Boolean {
        return true
    }

// Banner and interstitial methods

    override fun getBannerUnitId(): Array<String> {
        return AdsHelper.getAdUnitId(this, "assemblyBannerId", false)
    }

    override fun getInterstitialUnitId(): Array<String> {
        return AdsHelper.getAdUnitId(this, "assemblyInterstitialId", false)
    }

    override fun getChildDirectedBanner(): Boolean {
        return AdsHelper.isChildDirected(this)
    }

    override fun getChildDirectedInterstitial(): Boolean {
        return AdsHelper.isChildDirected(this)
    }

    override fun isInterstitialActivated(): Boolean {
        // Whether the interstitial runs is decided by AdsHelper from the
        // "showAssemblyInterstitial" key.
        return AdsHelper.showInterstitial(this, "showAssemblyInterstitial")
    }

    override fun getScreenName(): String {
        return "UserPhotoAssemblyScreen"
    }

    companion object {
        const val FRAME_KEY = "frame_key"

        fun getCallingIntent(context: Context, frame: Frame): Intent {
            val intent = Intent(context, UserPhotoAssemblyActivity::class.java)
            // Stores the frame under FRAME_KEY, the key onCreate reads back.
            intent.putExtra(FRAME_KEY, frame)
            return intent
        }
    }
}
