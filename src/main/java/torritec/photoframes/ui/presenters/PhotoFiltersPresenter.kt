/*
 * Supplies the photo-filter choices for the filter picker. getPhotoFilters shows loading, passes
 * the filter list to the view and hides loading in one synchronous step, and does nothing if no
 * view is attached. Each entry pairs a label string resource, a preview image path and the
 * PhotoFilter it applies.
 */
package torritec.photoframes.ui.presenters

import com.reticode.framework.ui.presenters.BasePresenter

import ja.burhanrashid52.photoeditor.PhotoFilter

import torritec.photoframes.R
import torritec.photoframes.models.PhotoFilterEffect
import torritec.photoframes.ui.views.PhotoFiltersView

@Suppress("DEPRECATION")
class PhotoFiltersPresenter : BasePresenter<PhotoFiltersView>() {
    override fun onViewAttached() {
        if (view != null) {
            view.initUi()
        }
    }

    /**
     * One null check covers all three calls because they run back to back; the filters list is
     * built while the showFilters argument is evaluated.
     */
    fun getPhotoFilters() {
        if (view != null) {
            view.showLoading()
            view.showFilters(filters)
            view.hideLoading()
        }
    }

    /**
     * Built fresh as a new mutable list of 21 entries on every read, so changes a caller makes to
     * it never reach later reads. The view receives the entries in this order, with the NONE entry
     * first. Building it needs no context, so reading it does not depend on an attached view.
     */
    private val filters: List<PhotoFilterEffect>
        get() {
            // Each path must match its preview file name exactly as spelled, so renaming a preview
            // image means updating its entry here. The spelling of the string resource and
            // PhotoFilter constant in the same entry does not have to match the path.
            return mutableListOf(
                    PhotoFilterEffect(R.string.none, "filters/original.jpg", PhotoFilter.NONE),
                    PhotoFilterEffect(R.string.auto_fix, "filters/auto_fix.png", PhotoFilter.AUTO_FIX),
                    PhotoFilterEffect(R.string.brightness, "filters/brightness.png", PhotoFilter.BRIGHTNESS),
                    PhotoFilterEffect(R.string.contrast, "filters/contrast.png", PhotoFilter.CONTRAST),
                    PhotoFilterEffect(R.string.documentary, "filters/documentary.png", PhotoFilter.DOCUMENTARY),
                    PhotoFilterEffect(R.string.due_tone, "filters/dual_tone.png", PhotoFilter.DUE_TONE),
                    PhotoFilterEffect(R.string.fill_light, "filters/fill_light.png", PhotoFilter.FILL_LIGHT),
                    PhotoFilterEffect(R.string.fish_eye, "filters/fish_eye.png", PhotoFilter.FISH_EYE),
                    PhotoFilterEffect(R.string.grain, "filters/grain.png", PhotoFilter.GRAIN),
                    PhotoFilterEffect(R.string.gray_scale, "filters/gray_scale.png", PhotoFilter.GRAY_SCALE),
                    PhotoFilterEffect(R.string.lomish, "filters/lomish.png", PhotoFilter.LOMISH),
                    PhotoFilterEffect(R.string.negative, "filters/negative.png", PhotoFilter.NEGATIVE),
                    PhotoFilterEffect(R.string.posterize, "filters/posterize.png", PhotoFilter.POSTERIZE),
                    PhotoFilterEffect(R.string.saturate, "filters/saturate.png", PhotoFilter.SATURATE),
                    PhotoFilterEffect(R.string.sepia, "filters/sepia.png", PhotoFilter.SEPIA),
                    PhotoFilterEffect(R.string.sharpen, "filters/sharpen.png", PhotoFilter.SHARPEN),
                    PhotoFilterEffect(R.string.temperature, "filters/temprature.png", PhotoFilter.TEMPERATURE),
                    PhotoFilterEffect(R.string.tint, "filters/tint.png", PhotoFilter.TINT),
                    PhotoFilterEffect(R.string.vignette, "filters/vignette.png", PhotoFilter.VIGNETTE),
                    PhotoFilterEffect(R.string.cross_process, "filters/cross_process.png", PhotoFilter.CROSS_PROCESS),
                    PhotoFilterEffect(R.string.black_white, "filters/b_n_w.png", PhotoFilter.BLACK_WHITE)
            )
        }
}
