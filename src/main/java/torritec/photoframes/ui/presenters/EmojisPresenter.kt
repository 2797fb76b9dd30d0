package torritec.photoframes.ui.presenters

import com.reticode.framework.ui.presenters.BasePresenter

import torritec.photoframes.R

import torritec.photoframes.models.Emoji
import torritec.photoframes.ui.views.EmojisView

@Suppress("DEPRECATION")
class EmojisPresenter : BasePresenter<EmojisView>() {
    override fun onViewAttached() {
        if (view != null) {
            view.initUi()
        }
    }

    /**
     * Emojis are built in memory, so loading is shown and hidden within this one call.
     */
    fun getPhotoEmojis() {
        if (view != null) {
            view.showLoading()
            view.showEmojis(emojis)
            view.hideLoading()
        }
    }

    /**
     * Rebuilt from the app's emojis array on each read and needs an attached view, since its
     * context is used.
     */
    private val emojis: List<Emoji>
        get() = view.viewContext.resources.getStringArray(R.array.emojis)
                .asSequence()
                .map{ Emoji(it)
        }.toList()
}
