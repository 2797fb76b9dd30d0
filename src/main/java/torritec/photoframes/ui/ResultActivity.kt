/*
 * Shows the picture whose Uri arrives under PHOTO_KEY, decoded through MediaStore into
 * resultImage. It has a back arrow and a banner under RESULTS_BANNER_ID. Start it with
 * getCallingIntent.
 */
package torritec.photoframes.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore

import com.reticode.framework.ads.AdsHelper
import com.reticode.framework.ui.BannerActivity

import kotlinx.android.synthetic.main.activity_result.*

import torritec.photoframes.Constants
import torritec.photoframes.R

/**
 * Shows the finished picture.
 */
class ResultActivity : BannerActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws when the intent has no Uri, so the screen must be opened through
        // getCallingIntent.
        val photoUri: Uri = intent.getParcelableExtra(PHOTO_KEY)!!
        // Decodes the whole picture synchronously in onCreate, after the layout that holds
        // resultImage has been set.
        resultImage.setImageBitmap(MediaStore.Images.Media.getBitmap(contentResolver, photoUri))
    }

    override fun getActivityLayoutResourceId(): Int {
        return R.layout.activity_result
    }

    override fun hasBackToolbarButton(): Boolean {
        return true
    }

    override fun getScreenName(): String {
        return "ResultScreen"
    }

    /**
     * Banner ids under this screen's key.
     */
    override fun getBannerUnitId(): Array<String> = AdsHelper.getAdUnitId(this, Constants.RESULTS_BANNER_ID, false)
    override fun getChildDirectedBanner() = AdsHelper.isChildDirected(this)

    companion object {
        const val PHOTO_KEY = "PHOTO_KEY"

        // Stores the Uri under PHOTO_KEY as a Parcelable, which onCreate reads back.
        fun getCallingIntent(context: Context, uri: Uri): Intent {
            return Intent(context, ResultActivity::class.java).apply {
                putExtra(PHOTO_KEY, uri)
            }
        }
    }
}
