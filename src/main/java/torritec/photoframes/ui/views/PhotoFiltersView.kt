/*
 * Screen callbacks to display photo filter effects and show or hide a loading state.
 */
package torritec.photoframes.ui.views

import com.reticode.framework.ui.views.BaseView
import torritec.photoframes.models.PhotoFilterEffect

interface PhotoFiltersView: BaseView {
    fun showFilters(filters: List<PhotoFilterEffect>)
    fun showLoading()
    fun hideLoading()
}
