/*
 * Shows the photo passed in the intent inside a PhotoEditor view, lists emojis supplied by the
 * presenter in a wrapping grid, and adds a clicked emoji onto the photo. onCreate creates and
 * attaches the presenter. initUi depends on that presenter and requests the emoji list, which
 * comes back through showEmojis. Choosing the next menu item renders the edited view to a bitmap,
 * stores it to get a new URI and shows an interstitial. showNextScreen opens the result screen
 * with that URI. As a result, bitmapUri first holds the input photo and later the saved output.
 */
package torritec.photoframes.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.pedrogomez.renderers.RVRendererAdapter
import com.reticode.framework.ads.AdsHelper
import com.reticode.framework.ui.InterstitialBannerActivity
import com.reticode.framework.utils.SnackbarHelper
import ja.burhanrashid52.photoeditor.OnSaveBitmap
import ja.burhanrashid52.photoeditor.PhotoEditor
import ja.burhanrashid52.photoeditor.SaveSettings
import java.io.IOException
import kotlinx.android.synthetic.main.activity_emojis.*
import torritec.photoframes.R
import torritec.photoframes.models.Emoji
import torritec.photoframes.models.EmojiCollection
import torritec.photoframes.ui.presenters.EmojisPresenter
import torritec.photoframes.ui.renderers.emojis.EmojiRenderer
import torritec.photoframes.ui.renderers.emojis.EmojiRendererBuilder
import torritec.photoframes.ui.views.EmojisView
import torritec.photoframes.utils.ImageBitmapUtils

class EmojisActivity : InterstitialBannerActivity(), EmojisView, EmojiRenderer.OnEmojiClicked {

  private lateinit var presenter: EmojisPresenter
  private var bitmapUri: Uri? = null
  private lateinit var adapter: RVRendererAdapter<Emoji>
  private var photoEditor: PhotoEditor? = null
  private var bitmap: Bitmap? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The extra may be missing, in which case no bitmap is decoded and the source view is given a
    // null image.
    this.bitmapUri = intent.getParcelableExtra(PHOTO_KEY)
    presenter = EmojisPresenter()
    presenter.attachView(this)
    // A decoding failure is only logged, so the screen stays open over an empty source.
    try {
      if (bitmapUri != null)
        bitmap = MediaStore.Images.Media.getBitmap(contentResolver, bitmapUri)
      photoEditorView.source.setImageBitmap(bitmap)
    } catch (e: IOException) {
      Log.e(FiltersActivity.TAG, e.message, e)
    }

    // The editor wraps photoEditorView, so added emojis and the final save both act on what that
    // view shows.
    photoEditor = PhotoEditor.Builder(this, photoEditorView)
      .setPinchTextScalable(true) // set flag to make text scalable when pinch
      .build()
  }

  override fun showError(errorResourceId: Int) {
    SnackbarHelper.showErrorMessage(this, errorResourceId)
  }

  override fun hideLoading() {
  }

  override fun showLoading() {
  }

  override fun getViewContext(): Context {
    return this
  }

  /**
   * Builds a new adapter on every call, replacing any earlier list instead of appending to it. The
   * activity, which implements the click callback, is handed to the renderer builder.
   */
  override fun showEmojis(emojis: List<Emoji>) {
    adapter = RVRendererAdapter(EmojiRendererBuilder(this, this), EmojiCollection(emojis))
    emojisRV.adapter = adapter
  }

  /**
   * Uses the presenter created in onCreate, so it must run after that. The flex layout wraps
   * emojis into rows with equal space around each one.
   */
  override fun initUi() {
    emojisRV.setHasFixedSize(true)
    val layoutManager = FlexboxLayoutManager(this)
    layoutManager.flexDirection = FlexDirection.ROW
    layoutManager.justifyContent = JustifyContent.SPACE_AROUND
    emojisRV.layoutManager = layoutManager

    presenter.getPhotoEmojis()
  }

  override fun onEmojiClicked(emoji: Emoji) {
    // The emoji's unicode text is added as a new view on the photo, and nothing happens if the
    // editor is null.
    photoEditor?.addEmoji(emoji.unicode)
  }

  override fun getActivityLayoutResourceId(): Int {
    return R.layout.activity_emojis
  }

  override fun hasBackToolbarButton(): Boolean {
    return true
  }

  override fun getScreenName(): String {
    return "EmojisScreen"
  }


  /**
   * Ad unit ids and on/off switches are looked up by key. The interstitial reuses the
   * filter-screen keys, while the banner uses its own stickers key.
   */
  override fun getInterstitialUnitId(): Array<String> = AdsHelper.getAdUnitId(this, "filterInterstitialId", false)

  override fun isInterstitialActivated() = AdsHelper.showInterstitial(this, "showFilterInterstitial")

  override fun getChildDirectedInterstitial() = AdsHelper.isChildDirected(this)
  override fun getBannerUnitId(): Array<String> = AdsHelper.getAdUnitId(this, "stickersBannerId", false)
  override fun getChildDirectedBanner() = AdsHelper.isChildDirected(this)


  override fun onCreateOptionsMenu(menu: Menu): Boolean {
    menuInflater.inflate(R.menu.menu_emojis_activity, menu)
    return true
  }

  /**
   * Only the next item is handled here, and every other item, such as the toolbar back button,
   * goes to the base class.
   */
  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    if (item.itemId == R.id.next_item) {
      savePhoto()
      return true
    }
    return super.onOptionsItemSelected(item)
  }

  @SuppressLint("MissingPermission")
  private fun savePhoto() {

    // With clear-views disabled, the added emojis stay on screen after the bitmap is captured.
    val saveSettings = SaveSettings.Builder()
      .setClearViewsEnabled(false)
      .build()

    photoEditor?.saveAsBitmap(saveSettings, object : OnSaveBitmap {

      //to save the image
      override fun onBitmapReady(saveBitmap: Bitmap) {
        Log.e("PhotoEditor", "Image Saved Successfully")
        // The stored output's URI overwrites the input URI before the interstitial is shown, so
        // the next step is reached only once a saved bitmap exists.
        bitmapUri = ImageBitmapUtils.getBitmapUri(saveBitmap, contentResolver)
        showInterstitial()
      }

      fun onFailure(exception: Exception) {
        Log.e("PhotoEditor", "Failed to save Image")
        SnackbarHelper.showErrorMessage(this@EmojisActivity, R.string.error)
      }
    })

  }

  override fun showNextScreen() {
    startActivity(ResultActivity.getCallingIntent(this, bitmapUri!!))
  }

  companion object {
    const val TAG = "EmojisActivity"
    const val PHOTO_KEY = "PHOTO_KEY"

    /**
     * Puts the photo URI under PHOTO_KEY, the same key onCreate reads back.
     */
    fun getCallingIntent(context: Context, uri: Uri): Intent {
      val callingIntent = Intent(context, EmojisActivity::class.java)
      callingIntent.putExtra(PHOTO_KEY, uri)
      return callingIntent
    }
  }
}
