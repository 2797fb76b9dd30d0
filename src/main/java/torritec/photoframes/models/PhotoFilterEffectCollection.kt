/*
 * Wraps filter effects in a ListAdapteeCollection for the Renderers library's list adapters.
 */
package torritec.photoframes.models

import com.pedrogomez.renderers.ListAdapteeCollection

class PhotoFilterEffectCollection(list: List<PhotoFilterEffect>) :
    ListAdapteeCollection<PhotoFilterEffect>(list)
