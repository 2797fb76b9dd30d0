/*
 * Is the root screen listing the frame categories and opening FrameSelectionActivity for the
 * tapped one. Its presenter's interactor is given JobExecutor to run work off the main thread and
 * UIThread to post results back. onCreate attaches the presenter after BannerActivity has built
 * the layout, and onDestroy detaches it. initUi starts the fetch; showLoading, hideLoading,
 * showCategories and showError are the view's side of the result.
 */
package torritec.photoframes.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.pedrogomez.renderers.RVRendererAdapter
import com.reticode.framework.ads.AdsHelper
import com.reticode.framework.executors.JobExecutor
import com.reticode.framework.executors.UIThread
import com.reticode.framework.ui.BannerActivity
import com.reticode.framework.utils.SnackbarHelper

import kotlinx.android.synthetic.main.activity_main.*

import torritec.photoframes.Constants
import torritec.photoframes.R
import torritec.photoframes.interactors.GetFramesCategoriesInteractorImpl
import torritec.photoframes.models.Category
import torritec.photoframes.models.CategoryCollection
import torritec.photoframes.ui.presenters.MainPresenter
import torritec.photoframes.ui.renderers.categories.CategoryRenderer
import torritec.photoframes.ui.renderers.categories.CategoryRendererBuilder
import torritec.photoframes.ui.views.FramesCategoriesView

/**
 * The frame categories, fetched from the backend. Tapping one opens its frames.
 */
class MainActivity : BannerActivity(), FramesCategoriesView, CategoryRenderer.OnCategoryClicked {

    private lateinit var presenter: MainPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The executors are the shared singletons, so this screen's fetch runs on the same thread
        // pool as other jobs.
        presenter = MainPresenter(GetFramesCategoriesInteractorImpl(JobExecutor.getInstance(), UIThread.getInstance()))
        presenter.attachView(this)
    }

    override fun onDestroy() {
        // Detached before super.onDestroy, so a fetch that finishes during teardown finds no view.
        presenter.detachView()
        super.onDestroy()
    }

    override fun initUi() {
        categoriesRV.setHasFixedSize(true)
        // One category per row.
        categoriesRV.layoutManager = LinearLayoutManager(this)
        presenter.getFramesCategories()
    }

    override fun showCategories(categories: List<Category>) {
        // Replaces any earlier adapter with one built for the given categories.
        categoriesRV.adapter = RVRendererAdapter(CategoryRendererBuilder(this, this), CategoryCollection(categories))
    }

    override fun showLoading() {
        // loadingView comes from activity_main; showLoading and hideLoading only toggle its
        // visibility, with GONE freeing its space.
        loadingView.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        loadingView.visibility = View.GONE
    }

    override fun showError(errorResourceId: Int) {
        SnackbarHelper.showErrorMessage(this, errorResourceId)
    }

    override fun getViewContext(): Context {
        return this
    }

    /**
     * Hands the category to FrameSelectionActivity through its intent.
     */
    override fun onCategoryClicked(category: Category, position: Int) {
        startActivity(FrameSelectionActivity.getCallingIntent(this, category))
    }

    override fun onCategoryLongClicked(category: Category, position: Int) {
    }

    override fun getActivityLayoutResourceId(): Int {
        return R.layout.activity_main
    }

    /**
     * No up arrow, as nothing sits below this screen.
     */
    override fun hasBackToolbarButton(): Boolean {
        return false
    }

    override fun getScreenName(): String {
        return "MainScreen"
    }

    /**
     * The banner key for this screen, read through the same AdsHelper params as every other
     * screen.
     */
    override fun getBannerUnitId(): Array<String> = AdsHelper.getAdUnitId(this, Constants.MAIN_BANNER_ID, false)
    override fun getChildDirectedBanner() = AdsHelper.isChildDirected(this)

    companion object {
        // Needs no extras, since this screen reads nothing from its intent.
        fun getCallingIntent(context: Context): Intent {
            return Intent(context, MainActivity::class.java)
        }
    }
}
