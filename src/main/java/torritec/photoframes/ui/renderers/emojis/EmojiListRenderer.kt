/*
 * Concrete EmojiRenderer subclass that the builder registers as its only prototype.
 */
package torritec.photoframes.ui.renderers.emojis

import android.content.Context

class EmojiListRenderer(context: Context) : EmojiRenderer(context)
