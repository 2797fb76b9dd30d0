/*
 * Subclass of FrameRenderer that adds no behaviour of its own.
 */
package torritec.jokesapp.ui.renderers.frames

import android.content.Context

class FrameListRenderer(context: Context): FrameRenderer(context) {
}
