package torritec.photoframes.ui.renderers.emojis

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.pedrogomez.renderers.Renderer

import torritec.photoframes.R
import torritec.photoframes.models.Emoji

/**
 * View representation for an emoji. It provide a flexible view for an emoji.
 */
open class EmojiRenderer(context: Context) : Renderer<Emoji>() {

    /**
     * Stays null until setListener is called. Until then, row clicks do nothing.
     */
    private var listener: OnEmojiClicked? = null
    /**
     * Assigned in setUpView. Reading these earlier throws UninitializedPropertyAccessException.
     */
    lateinit var emojiTitle: TextView
    lateinit var emojiRowLayout: RelativeLayout

    override fun setUpView(rootView: View) {
        emojiTitle = rootView.findViewById(R.id.emoji)
        emojiRowLayout = rootView.findViewById(R.id.emojiRowLayout)
    }

    /**
     * This method will be called after [Renderer.setUpView] or [Renderer.inflate] if
     * your holder is recycled. Here you should hook views attached to this Renderer instance and bind your data to them.
     *
     * @param rootView rootView retrieved by previous steps and used to bind view clicks, etc...
     */
    override fun hookListeners(rootView: View) {
        // Content is read when the click happens, so the callback gets the emoji bound to the row
        // at that moment, not the one bound when the listener was hooked.
        emojiRowLayout.setOnClickListener { _ ->
            if (listener != null) {
                val emoji = content
                listener!!.onEmojiClicked(emoji)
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
        return inflater.inflate(R.layout.emoji_renderer_row, parent, false)
    }


    /**
     * Render a view. This method is responsible for filling the view with information from the
     * current renderer with subclasses [ViewHolder]s   */
    override fun render() {
        emojiTitle.text = content.unicode
    }

    /**
     * This is the only setter, and it takes a non-null value, so a listener cannot be cleared once
     * it is set.
     */
    fun setListener(listener: OnEmojiClicked) {
        this.listener = listener
    }

    interface OnEmojiClicked {
        fun onEmojiClicked(emoji: Emoji)
    }
}
