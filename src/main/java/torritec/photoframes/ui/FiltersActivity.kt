/*
 * Loads the photo passed in the intent into a PhotoEditor view, shows filter effects from the
 * presenter in a horizontal list, and applies the clicked effect to the photo. onCreate attaches
 * the presenter. initUi then sets up the list and asks for filters, which arrive through
 * showFilters. Choosing the next menu item renders the filtered view to a bitmap, stores it
 * through ImageBitmapUtils to get a new URI, and starts EmojisActivity with that URI. This screen
 * shows only a banner and moves on directly, with no interstitial.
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
import androidx.recyclerview.widget.LinearLayoutManager
import com.pedrogomez.renderers.RVRendererAdapter
import com.reticode.framework.ads.AdsHelper
import com.reticode.framework.ui.BannerActivity
import com.reticode.framework.utils.SnackbarHelper
import ja.burhanrashid52.photoeditor.OnSaveBitmap
import ja.burhanrashid52.photoeditor.PhotoEditor
import ja.burhanrashid52.photoeditor.SaveSettings
import java.io.IOException
import kotlinx.android.synthetic.main.activity_filters.*
import torritec.photoframes.R
import torritec.photoframes.models.PhotoFilterEffect
import torritec.photoframes.models.PhotoFilterEffectCollection
import torritec.photoframes.ui.presenters.PhotoFiltersPresenter
import torritec.photoframes.ui.renderers.filters.PhotoFilterEffectRenderer
import torritec.photoframes.ui.renderers.filters.PhotoFilterEffectRendererBuilder
import torritec.photoframes.ui.views.PhotoFiltersView
import torritec.photoframes.utils.ImageBitmapUtils

/**
 * Screen used to edit the selected photo.
 */
class FiltersActivity : BannerActivity(), PhotoFiltersView, PhotoFilterEffectRenderer.OnPhotoFilterEffectClicked {

  private lateinit var presenter: PhotoFiltersPresenter
  private var bitmapUri: Uri? = null
  private lateinit var adapter: RVRendererAdapter<PhotoFilterEffect>
  private var photoEditor: PhotoEditor? = null
  private var bitmap: Bitmap? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Reads the key written by getCallingIntent. If the extra is missing, bitmapUri stays null.
    this.bitmapUri = intent.getParcelableExtra(PHOTO_KEY)
    presenter = PhotoFiltersPresenter()
    presenter.attachView(this)

    // With no URI, bitmap stays null and the source view gets no image. An IOException from
    // decoding is only logged under TAG.
    try {
      if (bitmapUri != null)
        bitmap = MediaStore.Images.Media.getBitmap(contentResolver, bitmapUri)
      photoEditorView.source.setImageBitmap(bitmap)
    } catch (e: IOException) {
      Log.e(TAG, e.message, e)
    }

    // The editor is built after the source image is set, so filter effects and the later save
    // apply to the loaded photo.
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
   * Replaces the adapter on every call. The activity is passed to the renderer builder as the
   * click listener it implements.
   */
  override fun showFilters(filters: List<PhotoFilterEffect>) {
    adapter = RVRendererAdapter(PhotoFilterEffectRendererBuilder(this, this), PhotoFilterEffectCollection(filters))
    filtersRV.adapter = adapter
  }

  /**
   * Relies on the presenter from onCreate. It sets a horizontal, non-reversed list and then
   * requests the filters.
   */
  override fun initUi() {
    filtersRV.setHasFixedSize(true)
    val layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
    filtersRV.layoutManager = layoutManager

    getFilters()
  }

  private fun getFilters() {
    presenter.getPhotoFilters()
  }

  /**
   * Hands the effect's photoFilter to the editor, and does nothing if the editor is null.
   */
  override fun onPhotoFilterEffectClicked(photoFilterEffect: PhotoFilterEffect) {
    photoEditor?.setFilterEffect(photoFilterEffect.photoFilter)
  }

  override fun getActivityLayoutResourceId(): Int {
    return R.layout.activity_filters
  }

  override fun hasBackToolbarButton(): Boolean {
    return true
  }

  override fun getScreenName(): String {
    return "FiltersScreen"
  }

  /**
   * The banner unit id and child-directed flag come from keyed ad settings, under a
   * filters-specific key.
   */
  override fun getBannerUnitId(): Array<String> = AdsHelper.getAdUnitId(this, "filtersBannerId", false)
  override fun getChildDirectedBanner() = AdsHelper.isChildDirected(this)


  override fun onCreateOptionsMenu(menu: Menu): Boolean {
    menuInflater.inflate(R.menu.menu_filters_activity, menu)
    return true
  }

  /**
   * Only the next item starts the save. Other items, including the back button, fall through to
   * the base class.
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

    // Views are not cleared after capture, so the filtered photo stays as shown if the user
    // returns to this screen.
    val saveSettings = SaveSettings.Builder()
      .setClearViewsEnabled(false)
      .build()

    photoEditor?.saveAsBitmap(saveSettings, object : OnSaveBitmap {

      //to save the image
      override fun onBitmapReady(saveBitmap: Bitmap) {
        Log.e("PhotoEditor", "Image Saved Successfully")
        // The saved bitmap's URI replaces the input URI and is passed straight to EmojisActivity.
        bitmapUri = ImageBitmapUtils.getBitmapUri(saveBitmap, contentResolver)
        this@FiltersActivity.startActivity(EmojisActivity.getCallingIntent(this@FiltersActivity, bitmapUri!!))
      }

      fun onFailure(exception: Exception) {
        Log.e("PhotoEditor", "Failed to save Image")
        SnackbarHelper.showErrorMessage(this@FiltersActivity, R.string.error)
      }
    })

  }

  companion object {
    const val TAG = "PhotoFiltersActivity"
    const val PHOTO_KEY = "PHOTO_KEY"

    /**
     * Stores the photo URI under PHOTO_KEY for onCreate to read.
     */
    fun getCallingIntent(context: Context, uri: Uri): Intent {
      val callingIntent = Intent(context, FiltersActivity::class.java)
      callingIntent.putExtra(PHOTO_KEY, uri)
      return callingIntent
    }
  }

}
