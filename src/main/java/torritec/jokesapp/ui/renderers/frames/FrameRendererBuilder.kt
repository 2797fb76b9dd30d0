/*
 * Supplies a RendererBuilder for Frame items. It holds a single FrameListRenderer prototype that
 * is already wired to the click listener. getPrototypeClass returns that class for every Frame, so
 * all items use it.
 */
package torritec.jokesapp.ui.renderers.frames

import android.content.Context
import com.pedrogomez.renderers.Renderer
import com.pedrogomez.renderers.RendererBuilder
import java.util.LinkedList
import torritec.jokesapp.ui.renderers.frames.FrameRenderer.OnFrameClicked
import torritec.photoframes.models.Frame

class FrameRendererBuilder(context: Context, onFrameClicked: OnFrameClicked):  RendererBuilder<Frame>() {

    init {
        // Prototypes are registered during construction, so the builder is usable as soon as it
        // exists.
        this.setPrototypes(getPrototypes(context, onFrameClicked))
    }

    override fun getPrototypeClass(content: Frame): Class<*> {
        return FrameListRenderer::class.java
    }

    private fun getPrototypes(context: Context, onFrameClicked: OnFrameClicked): List<Renderer<Frame>> {
        val prototypes = LinkedList<Renderer<Frame>>()
        val frameRenderer = FrameListRenderer(context)
        frameRenderer.setListener(onFrameClicked)
        prototypes.add(frameRenderer)
        return prototypes
    }
}
