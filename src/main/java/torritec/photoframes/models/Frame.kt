/*
 * Parcelable frame holding an image url and a thumbnail url, both empty by default.
 */
package torritec.photoframes.models

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
class Frame(var url: String = "", var thumbUrl: String = "") : Parcelable
