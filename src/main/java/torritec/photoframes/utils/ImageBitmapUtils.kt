package torritec.photoframes.utils

import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.provider.MediaStore
import android.view.View

class ImageBitmapUtils {

    companion object {

        /**
         * Draws the view as it is shown, at its laid-out size.
         */
        fun loadBitmapFromView(view: View): Bitmap {
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            return bitmap
        }

        /**
         * Saves the bitmap to the device's pictures; null when saving fails.
         */
        fun getBitmapUri(bitmap: Bitmap, contentResolver: ContentResolver): Uri? {
            return try {
                MediaStore.Images.Media.insertImage(contentResolver, bitmap, "photoframe", null)?.let { Uri.parse(it) }
            } catch (e: Exception) {
                null
            }
        }
    }
}
