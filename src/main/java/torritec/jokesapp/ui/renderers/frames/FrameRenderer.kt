/*
 * Binds one Frame to a row view that shows its thumbnail and reports taps. The row comes from
 * inflate. setUpView must run before hookListeners or render, because it fills the lateinit view
 * fields both of them use. The click handlers forward the current content and position to the
 * optional listener. render loads thumbUrl into the image with Picasso.
 */
package torritec.jokesapp.ui.renderers.frames

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.reticode.framework.ui.adapters.PositionableRenderer
import com.squareup.picasso.Picasso
import torritec.photoframes.R
import torritec.photoframes.models.Frame

open class FrameRenderer(context: Context): PositionableRenderer<Frame>() {

    interface OnFrameClicked {
        fun onFrameClicked(frame: Frame, position: Int)
        fun onFrameLongClicked(frame: Frame, position: Int)
    }

    lateinit var frameImage: ImageView
    lateinit var frameLayout: ViewGroup
    /**
     * Stays null until setListener is called, and until then clicks are silently dropped by the
     * safe calls below.
     */
    private var listener: OnFrameClicked ?= null

    override fun setUpView(rootView: View) {
        frameImage = rootView.findViewById(R.id.frameImage)
        frameLayout = rootView.findViewById(R.id.frameLayout)
    }

    /**
     * content and position are read when the click happens, not when the handler is attached, so
     * the report reflects whatever the row holds at that moment.
     */
    override fun hookListeners(rootView: View) {
        frameLayout.setOnClickListener(object: View.OnClickListener {
            override fun onClick(view: View?) {
                this@FrameRenderer.listener?.onFrameClicked(this@FrameRenderer.content, this@FrameRenderer.position)
            }
        })
        frameLayout.setOnLongClickListener(object: View.OnLongClickListener {
            override fun onLongClick(view: View?): Boolean {
                this@FrameRenderer.listener?.onFrameLongClicked(this@FrameRenderer.content, this@FrameRenderer.position)
                // Returning true marks the long press as consumed, so Android does not also fire
                // the ordinary click for it.
                return true
            }
        })
    }

    override fun inflate(inflater: LayoutInflater, parent: ViewGroup): View {
        // Passing parent lets the row take its layout params, while false keeps it from being
        // attached to parent here.
        return inflater.inflate(R.layout.frame_renderer_row, parent, false)
    }

    override fun render() {
        Picasso.with(context)
                .load(this.content.thumbUrl)
                .into(this.frameImage)
    }

    fun setListener (listener: OnFrameClicked) {
        this.listener = listener
    }
}
