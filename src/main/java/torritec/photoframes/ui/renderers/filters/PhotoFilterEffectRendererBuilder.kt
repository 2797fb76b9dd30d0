package torritec.photoframes.ui.renderers.filters

import android.content.Context

import com.pedrogomez.renderers.Renderer
import com.pedrogomez.renderers.RendererBuilder

import java.util.LinkedList

import torritec.photoframes.models.PhotoFilterEffect

/**
 * RenderBuilder contains all methods that will be called by a RecyclerView.Adapter to create and
 * bind View representation over items.
 */
class PhotoFilterEffectRendererBuilder(context: Context, onPhotoFilterEffectClicked: PhotoFilterEffectRenderer.OnPhotoFilterEffectClicked
) :  RendererBuilder<PhotoFilterEffect>() {
    /**
     * Prototypes are assigned in init, so the builder is ready as soon as it is constructed.
     */
    init {
        prototypes = getPrototypes(context, onPhotoFilterEffectClicked)
    }

    /**
     * Returns the prototype class used to render the given content.
     */
    override fun getPrototypeClass(content: PhotoFilterEffect): Class<*> {
        // Every PhotoFilterEffect maps to this one class. It must match the type added in
        // getPrototypes.
        return PhotoFilterEffectListRenderer::class.java
    }

    /**
     * Collect all prototypes that will be used to render the items into the RecyclerView.
     */
    private fun getPrototypes(
        context: Context,
        onPhotoFilterEffectClicked: PhotoFilterEffectRenderer.OnPhotoFilterEffectClicked): List<Renderer<PhotoFilterEffect>> {
        val prototypes = LinkedList<Renderer<PhotoFilterEffect>>()
        val photoFilterEffectListRenderer = PhotoFilterEffectListRenderer(context)
        // The click listener is attached to the prototype before the prototype is registered.
        photoFilterEffectListRenderer.setListener(onPhotoFilterEffectClicked)
        prototypes.add(photoFilterEffectListRenderer)

        return prototypes
    }
}
