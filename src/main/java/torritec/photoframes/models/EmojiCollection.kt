/*
 * Wraps emojis in a ListAdapteeCollection for the Renderers library's list adapters.
 */
package torritec.photoframes.models

import com.pedrogomez.renderers.ListAdapteeCollection

class EmojiCollection(list: List<Emoji>) : ListAdapteeCollection<Emoji>(list)
