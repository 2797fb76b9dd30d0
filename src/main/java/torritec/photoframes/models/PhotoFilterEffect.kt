/*
 * Bundles a PhotoFilter with an integer name and an asset string, compared by value.
 */
package torritec.photoframes.models

import ja.burhanrashid52.photoeditor.PhotoFilter

data class PhotoFilterEffect(val name: Int, val asset: String, val photoFilter: PhotoFilter)
