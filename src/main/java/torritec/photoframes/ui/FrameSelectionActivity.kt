/*
 * Lists the frames of the category passed in the intent as a three-column grid of thumbnails, and
 * opens UserPhotoAssemblyActivity with the tapped frame. BannerActivity's onCreate runs first,
 * building the layout and banner, and only then is the presenter made and attached. initUi sets up
 * the grid and asks the presenter for frames, which reach showFrames.
 */
package torritec.photoframes.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.recyclerview.widget.GridLayoutManager

import com.pedrogomez.renderers.RVRendererAdapter
import com.reticode.framework.ads.AdsHelper
import com.reticode.framework.ui.BannerActivity
import com.reticode.framework.utils.SnackbarHelper

import kotlinx.android.synthetic.main.activity_frame_selection.*

import torritec.jokesapp.ui.renderers.frames.FrameRenderer
import torritec.jokesapp.ui.renderers.frames.FrameRendererBuilder
import torritec.photoframes.Constants
import torritec.photoframes.R
import torritec.photoframes.models.Category
import torritec.photoframes.models.Frame
import torritec.photoframes.models.FrameCollection
import torritec.photoframes.ui.presenters.FrameSelectionPresenter
import torritec.photoframes.ui.views.FrameSelectionView

/**
 * The frames of one category as thumbnails. Tapping one opens the assembly with it.
 */
class FrameSelectionActivity : BannerActivity(), FrameSelectionView, FrameRenderer.OnFrameClicked {

    /**
     * Set in onCreate before attachView; initUi and the other view methods rely on it being set.
     */
    private lateinit var presenter: FrameSelectionPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws when the intent carries no category, so the screen must be started with
        // getCallingIntent.
        presenter = FrameSelectionPresenter(intent.getParcelableExtra(CATEGORY_KEY)!!)
        // attachView stores this view and then runs the presenter's onViewAttached.
        presenter.attachView(this)
    }

    override fun initUi() {
        framesRV.setHasFixedSize(true)
        // Three thumbnails per row.
        framesRV.layoutManager = GridLayoutManager(this, 3)
        presenter.getFrames()
    }

    override fun showFrames(frames: List<Frame>) {
        // A new adapter each call, replacing any earlier list instead of merging with it.
        framesRV.adapter = RVRendererAdapter(FrameRendererBuilder(this, this), FrameCollection(frames))
    }

    /**
     * No loading indicator on this screen; both hooks are left empty.
     */
    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    override fun showError(errorResourceId: Int) {
        SnackbarHelper.showErrorMessage(this, errorResourceId)
    }

    override fun getViewContext(): Context {
        return this
    }

    /**
     * The position is not needed; only the frame travels to the next screen.
     */
    override fun onFrameClicked(frame: Frame, position: Int) {
        startActivity(UserPhotoAssemblyActivity.getCallingIntent(this, frame))
    }

    override fun onFrameLongClicked(frame: Frame, position: Int) {
    }

    override fun getActivityLayoutResourceId(): Int {
        return R.layout.activity_frame_selection
    }

    override fun hasBackToolbarButton(): Boolean {
        return true
    }

    override fun getScreenName(): String {
        return "FrameSelectionScreen"
    }

    /**
     * The banner key for this screen; the child-directed flag comes from the saved ad params.
     */
    override fun getBannerUnitId(): Array<String> = AdsHelper.getAdUnitId(this, Constants.FRAMES_BANNER_ID, false)
    override fun getChildDirectedBanner() = AdsHelper.isChildDirected(this)

    companion object {
        const val CATEGORY_KEY = "category_key"

        // Puts the category under CATEGORY_KEY, the key that onCreate reads back.
        fun getCallingIntent(context: Context, category: Category): Intent {
            return Intent(context, FrameSelectionActivity::class.java).apply {
                putExtra(CATEGORY_KEY, category)
            }
        }
    }
}
