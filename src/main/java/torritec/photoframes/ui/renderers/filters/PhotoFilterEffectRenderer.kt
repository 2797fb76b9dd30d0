package torritec.photoframes.ui.renderers.filters

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.pedrogomez.renderers.Renderer

import java.io.IOException
import java.io.InputStream

import torritec.photoframes.R
import torritec.photoframes.models.PhotoFilterEffect

/**
 * View representation for an photoFilterEffect. It provide a flexible view for an photoFilterEffect.
 */
open class PhotoFilterEffectRenderer(context: Context) : Renderer<PhotoFilterEffect>() {

    /**
     * Stays null until setListener is called. Until then, row clicks do nothing.
     */
    private var listener: OnPhotoFilterEffectClicked? = null
    /**
     * Assigned in setUpView. Reading these earlier throws UninitializedPropertyAccessException.
     */
    lateinit var photoFilterEffectTitle: TextView
    lateinit var photoFilterEffectRowLayout: RelativeLayout
    lateinit var photoFilterEffectImage: ImageView

    override fun setUpView(rootView: View) {
        photoFilterEffectTitle = rootView.findViewById(R.id.photoFilterEffectTitle)
        photoFilterEffectRowLayout = rootView.findViewById(R.id.photoFilterEffectRowLayout)
        photoFilterEffectImage = rootView.findViewById(R.id.photoFilterEffectImage)

    }

    /**
     * This method will be called after [Renderer.setUpView] or [Renderer.inflate] if
     * your holder is recycled. Here you should hook views attached to this Renderer instance and bind your data to them.
     *
     * @param rootView rootView retrieved by previous steps and used to bind view clicks, etc...
     */
    override fun hookListeners(rootView: View) {
        // Content is read when the click happens, so the callback gets the effect bound to the row
        // at that moment.
        photoFilterEffectRowLayout.setOnClickListener { _ ->
            if (listener != null) {
                val photoFilterEffect = content
                listener!!.onPhotoFilterEffectClicked(photoFilterEffect)
            }
        }
    }

    /**
     * Inflate a layout from XML. This method will be called by a RendererView when needed.
     *
     * @param inflater The LayoutInflater object that can be used to inflate any views in the layout.
     * @param parent   The parent that the created view will be attached to
     *
     * @return the root view of XML that has been inflated and returned by subclasses.
     */
    override fun inflate(inflater: LayoutInflater, parent: ViewGroup): View {
        // Avoiding <merge /> tag in root
        return inflater.inflate(R.layout.photo_filter_effect_renderer_row, parent, false)
    }


    /**
     * Render a view. This method is responsible for filling the view with information from the
     * current renderer with subclasses [ViewHolder]s   */
    override fun render() {
        photoFilterEffectTitle.setText(content.name)
        // The asset is decoded again on every render. If it yields null, setImageBitmap(null)
        // leaves the image empty instead of failing.
        photoFilterEffectImage.setImageBitmap(getBitmapFromAsset(content.asset))
    }

    /**
     * Returns null when the asset cannot be opened, in which case the IOException is only logged,
     * or when BitmapFactory cannot decode it.
     */
    private fun getBitmapFromAsset(strName: String): Bitmap? {
        val assetManager = context.assets

        var istr: InputStream? = null
        var bitmap: Bitmap? = null
        try {
            // strName is a path relative to the app's assets folder.
            istr = assetManager.open(strName)
            bitmap = BitmapFactory.decodeStream(istr)
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            istr?.close()
        }

        return bitmap
    }

    fun setListener(listener: OnPhotoFilterEffectClicked) {
        this.listener = listener
    }

    interface OnPhotoFilterEffectClicked {
        fun onPhotoFilterEffectClicked(photoFilterEffect: PhotoFilterEffect)
    }
}
