/*
 * Screen callbacks to list emojis and show or hide loading.
 */
package torritec.photoframes.ui.views

import com.reticode.framework.ui.views.BaseView
import torritec.photoframes.models.Emoji

interface EmojisView: BaseView {
    fun showEmojis(filters: List<Emoji>)
    fun showLoading()
    fun hideLoading()
}
