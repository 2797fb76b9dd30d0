/*
 * Presents the frames of the Category given at construction: getFrames shows loading, hands
 * category.frames to the view and hides loading, all in one synchronous call, with each step
 * skipped while no view is attached.
 */
package torritec.photoframes.ui.presenters

import com.reticode.framework.ui.presenters.BasePresenter

import torritec.photoframes.models.Category
import torritec.photoframes.ui.views.FrameSelectionView

class FrameSelectionPresenter(private val category: Category) : BasePresenter<FrameSelectionView>() {
    override fun onViewAttached() {
        if (view != null) {
            view.initUi()
        }
    }

    fun getFrames() {
        if (view != null) {
            view.showLoading()
        }

        if (view != null) {
            view.showFrames(category.frames)
        }

        if (view != null) {
            view.hideLoading()
        }
    }
}
