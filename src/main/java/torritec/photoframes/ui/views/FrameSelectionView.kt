/*
 * Screen callbacks to display a list of frames and show or hide loading.
 */
package torritec.photoframes.ui.views

import com.reticode.framework.ui.views.BaseView
import torritec.photoframes.models.Frame

interface FrameSelectionView: BaseView {
    fun showFrames(frames: List<Frame>)
    fun showLoading()
    fun hideLoading()
}
