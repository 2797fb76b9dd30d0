package torritec.photoframes.ui.renderers.emojis

import android.content.Context

import com.pedrogomez.renderers.Renderer
import com.pedrogomez.renderers.RendererBuilder

import java.util.LinkedList

import torritec.photoframes.models.Emoji

/**
 * RenderBuilder contains all methods that will be called by a RecyclerView.Adapter to create and
 * bind View representation over items.
 */
class EmojiRendererBuilder(
    context: Context,
    onEmojiClicked: EmojiRenderer.OnEmojiClicked
) : RendererBuilder<Emoji>() {
    /**
     * Prototypes are assigned in init, so the builder is ready as soon as it is constructed.
     */
    init {
        prototypes = getPrototypes(context, onEmojiClicked)
    }

    /**
     * Returns the prototype class used to render the given content.
     */
    override fun getPrototypeClass(content: Emoji): Class<*> {
        // Every Emoji maps to this one class. It must match the type added in getPrototypes.
        return EmojiListRenderer::class.java
    }

    /**
     * Collect all prototypes that will be used to render the items into the RecyclerView.
     */
    private fun getPrototypes(
        context: Context,
        onEmojiClicked: EmojiRenderer.OnEmojiClicked
    ): List<Renderer<Emoji>> {
        val prototypes = LinkedList<Renderer<Emoji>>()
        val emojiListRenderer = EmojiListRenderer(context)
        // The click listener is attached to the prototype before the prototype is registered.
        emojiListRenderer.setListener(onEmojiClicked)
        prototypes.add(emojiListRenderer)

        return prototypes
    }
}
