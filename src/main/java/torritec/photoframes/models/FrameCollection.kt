/*
 * Wraps frames in a ListAdapteeCollection for the Renderers library's list adapters.
 */
package torritec.photoframes.models

import com.pedrogomez.renderers.ListAdapteeCollection

class FrameCollection(list: List<Frame>) : ListAdapteeCollection<Frame>(list)
