/*
 * Parcelable category of frames; every property defaults to an empty string or an empty list.
 */
package torritec.photoframes.models

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
class Category(
    var title: String = "",
    var image: String = "",
    var url: String = "",
    var frames: MutableList<Frame> = mutableListOf()
) : Parcelable
