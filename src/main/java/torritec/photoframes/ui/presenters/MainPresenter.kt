/*
 * Loads frame categories for the categories screen through GetFramesCategoriesInteractor.
 * getFramesCategories shows loading and starts the interactor, whose callbacks hide loading and
 * then show either the categories or the R.string.error message.
 */
package torritec.photoframes.ui.presenters

import com.reticode.framework.ui.presenters.BasePresenter

import torritec.photoframes.R
import torritec.photoframes.interactors.interfaces.GetFramesCategoriesInteractor
import torritec.photoframes.models.Category
import torritec.photoframes.ui.views.FramesCategoriesView

class MainPresenter(private val getFramesCategoriesInteractor: GetFramesCategoriesInteractor) : BasePresenter<FramesCategoriesView>() {

    override fun onViewAttached() {
        if (view != null) {
            view.initUi()
        }
    }

    fun getFramesCategories() {
        if (view != null) {
            view.showLoading()
        }

        // Each callback checks the view again on its own, so a result reported while no view is
        // attached is dropped; both outcomes hide loading before showing anything.
        val callbacks = object : GetFramesCategoriesInteractor.Callbacks {
            override fun onComplete(categories: List<Category>) {
                if (view != null) {
                    view.hideLoading()
                }

                if (view != null) {
                    view.showCategories(categories)
                }
            }

            override fun onError() {
                if (view != null) {
                    view.hideLoading()
                }

                if (view != null) {
                    view.showError(R.string.error)
                }
            }
        }

        getFramesCategoriesInteractor.execute(callbacks)
    }
}
