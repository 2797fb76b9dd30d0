/*
 * Screen callbacks to display frame categories and show or hide a loading state.
 */
package torritec.photoframes.ui.views

import com.reticode.framework.ui.views.BaseView
import torritec.photoframes.models.Category

interface FramesCategoriesView: BaseView {
    fun showCategories(categories: List<Category>)
    fun showLoading()
    fun hideLoading()
}
