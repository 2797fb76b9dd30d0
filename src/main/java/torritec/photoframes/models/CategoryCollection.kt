/*
 * Wraps categories in a ListAdapteeCollection for the Renderers library's list adapters.
 */
package torritec.photoframes.models

import com.pedrogomez.renderers.ListAdapteeCollection

class CategoryCollection(list: List<Category>) : ListAdapteeCollection<Category>(list)
