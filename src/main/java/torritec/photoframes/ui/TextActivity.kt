/*
 * Screen that loads the image whose URI arrives in the intent into a PhotoEditor view. It lets the
 * user add new text, or edit text already placed, through TextEditorDialogFragment. Choosing the
 * "next" menu item renders the edited view to a bitmap, stores it through ImageBitmapUtils and
 * opens FiltersActivity with the resulting URI. The last font confirmed in any dialog is kept in
 * font and passed into the next dialog, so consecutive texts reuse it. getCallingIntent stores the
 * URI under PHOTO_KEY, and onCreate reads it back from there.
 */
package torritec.photoframes.ui

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.Toast

import androidx.core.content.res.ResourcesCompat

import com.reticode.framework.ads.AdsHelper
import com.reticode.framework.ui.BannerActivity
import com.reticode.framework.utils.SnackbarHelper

import ja.burhanrashid52.photoeditor.OnPhotoEditorListener
import ja.burhanrashid52.photoeditor.OnSaveBitmap
import ja.burhanrashid52.photoeditor.PhotoEditor
import ja.burhanrashid52.photoeditor.SaveSettings
import ja.burhanrashid52.photoeditor.TextStyleBuilder
import ja.burhanrashid52.photoeditor.ViewType

import kotlinx.android.synthetic.main.activity_text.*

import torritec.photoframes.R
import torritec.photoframes.utils.ImageBitmapUtils

class TextActivity : BannerActivity() {

    private var photoEditor: PhotoEditor? = null
    private var bitmap: Bitmap? = null
    private var bitmapUri: Uri? = null
    /**
     * Font resource from the most recent dialog confirmation. It starts as roboto_medium and is
     * overwritten by every onDone.
     */
    private var font = R.font.roboto_medium

    override fun getChildDirectedBanner() = AdsHelper.isChildDirected(this)
    override fun getBannerUnitId(): Array<String> {
        return AdsHelper.getAdUnitId(this, "textBannerId", false)
    }

    override fun getActivityLayoutResourceId(): Int {
        return R.layout.activity_text
    }

    override fun getScreenName(): String {
        return "TextScreen"
    }

    override fun hasBackToolbarButton(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bitmapUri = intent.getParcelableExtra(PHOTO_KEY)
        // Any failure while decoding the image shows an error toast and closes the screen. If the
        // extra is missing, bitmap stays null and the view simply gets no image.
        try {
            if(bitmapUri != null) {
                bitmap = MediaStore.Images.Media.getBitmap(contentResolver, bitmapUri)
            }
            photoEditorView.source.setImageBitmap(bitmap)
        } catch (e: Exception) {
            Toast.makeText(this, R.string.error, Toast.LENGTH_SHORT).show()
            finish()
        }
        // With pinch scaling on, placed text can be resized with two fingers.
        photoEditor = PhotoEditor.Builder(this, photoEditorView)
                .setPinchTextScalable(true)
                .build()

        addTextBt.setOnClickListener {
            showAddTextDialog()
        }

        // Only text-edit taps are handled. A tap on placed text opens the edit dialog with that
        // text and its color. The other editor events are ignored.
        photoEditor?.setOnPhotoEditorListener(object: OnPhotoEditorListener{
            override fun onEditTextChangeListener(rootView: View, text: String, colorCode: Int) {
                showEditTextDialog(rootView, text, colorCode)
            }
            override fun onAddViewListener(viewType: ViewType, numberOfAddedViews: Int) {   }
            override fun onRemoveViewListener(viewType: ViewType, numberOfAddedViews: Int) {   }
            override fun onStartViewChangeListener(viewType: ViewType) {   }
            override fun onStopViewChangeListener(viewType: ViewType) {   }
            override fun onTouchSourceImage(event: MotionEvent) {   }
        })
    }

    private fun showEditTextDialog(rootView: View?, text:String?, colorCode: Int) {
        // The !! throws if the editor reports null text. The dialog opens with the current text,
        // its color and the last used font.
        TextEditorDialogFragment.show(this, text!!, colorCode, font)
                .setOnTextEditorListener(object: TextEditorDialogFragment.TextEditor{
                    override fun onDone(inputText: String, colorCode: Int, font: Int) {
                        // Remembers the chosen font so the next add or edit dialog starts with it.
                        this@TextActivity.font = font
                        val styleBuilder = TextStyleBuilder().apply {
                            withTextColor(colorCode)
                            // getFont returns null when the font resource cannot be loaded, and
                            // the !! then throws.
                            withTextFont(ResourcesCompat.getFont(this@TextActivity, font)!!)
                        }
                        // Replaces the content and style of the existing view rootView instead of
                        // adding a new text view.
                        photoEditor!!.editText(rootView!!, inputText, styleBuilder)
                    }
                })
    }

    private fun showAddTextDialog() {
        // Only the font is passed, so text and color start at the dialog's defaults.
        TextEditorDialogFragment.show(this, font = font)
                .setOnTextEditorListener(object: TextEditorDialogFragment.TextEditor{
                    override fun onDone(inputText: String, colorCode: Int, font:Int) {
                        this@TextActivity.font = font
                        val styleBuilder = TextStyleBuilder().apply {
                            withTextColor(colorCode)
                            withTextFont(ResourcesCompat.getFont(this@TextActivity, font)!!)
                        }
                        // Adds a new text view on top of the image with the chosen color and font.
                        photoEditor!!.addText(inputText, styleBuilder)
                    }
                })
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_text_activity, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when(item.itemId){
            R.id.next_item -> {
                savePhoto()
                // Returns true so the menu event counts as consumed once the save has started.
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun savePhoto(){
        val saveSettings = SaveSettings.Builder()
                .setClearViewsEnabled(false)
                .build()
        photoEditor?.saveAsBitmap(saveSettings, object: OnSaveBitmap{
            override fun onBitmapReady(saveBitmap: Bitmap) {
                Log.e("PhotoEditor", "Image Saved Successfully")
                // The saved bitmap gets a URI through ImageBitmapUtils, and this URI replaces
                // bitmapUri. This activity is not finished, so going back from FiltersActivity
                // returns here.
                bitmapUri = ImageBitmapUtils.getBitmapUri(saveBitmap, contentResolver)
                startActivity(FiltersActivity.getCallingIntent(this@TextActivity, bitmapUri!!))
            }
            fun onFailure(exception:Exception) {
                Log.e("PhotoEditor", "Failed to save Image")
                SnackbarHelper.showErrorMessage(this@TextActivity, R.string.error)
            }
        })
    }

    companion object {
        const val TAG = "TextActivity"
        const val PHOTO_KEY = "PHOTO_KEY"

        /**
         * Uri is Parcelable, so it goes in as a parcelable extra under PHOTO_KEY, and onCreate
         * reads it with getParcelableExtra.
         */
        fun getCallingIntent(context: Context, uri: Uri): Intent {
            return Intent(context, TextActivity::class.java).apply {
                putExtra(PHOTO_KEY, uri)
            }
        }
    }
}
