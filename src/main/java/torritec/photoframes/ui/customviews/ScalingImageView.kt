/*
 * Sizes the view to its picture's aspect ratio at whatever width it is given.
 */
package torritec.photoframes.ui.customviews

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

/**
 * Takes its width and keeps its picture's aspect ratio in its height.
 */
class ScalingImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val picture = drawable
        // Without a picture or with no intrinsic width, the normal measure applies; this also
        // keeps the division below from dividing by zero.
        if (picture == null || picture.intrinsicWidth <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // Example: a width of 1080 and a 400x300 picture give 1080*300/400 = 810 for the height.
        setMeasuredDimension(width, width * picture.intrinsicHeight / picture.intrinsicWidth)
    }
}
