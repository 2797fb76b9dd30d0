package torritec.photoframes.ui.customviews

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector

import androidx.appcompat.widget.AppCompatImageView

/**
 * The user's photo, dragged and pinch-zoomed into place under the frame. It starts as its layout
 * shows it and keeps that placement as the start of the first gesture.
 */
class CustomImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    private val photoMatrix = Matrix()
    private var lastX = 0f
    private var lastY = 0f
    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            photoMatrix.postScale(detector.scaleFactor, detector.scaleFactor, detector.focusX, detector.focusY)
            imageMatrix = photoMatrix
            return true
        }
    })

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (scaleType != ScaleType.MATRIX) {
            photoMatrix.set(imageMatrix)
            scaleType = ScaleType.MATRIX
            imageMatrix = photoMatrix
        }
        scaleDetector.onTouchEvent(event)
        if (event.actionMasked == MotionEvent.ACTION_MOVE && !scaleDetector.isInProgress) {
            photoMatrix.postTranslate(event.x - lastX, event.y - lastY)
            imageMatrix = photoMatrix
        }
        lastX = event.x
        lastY = event.y
        return true
    }
}
