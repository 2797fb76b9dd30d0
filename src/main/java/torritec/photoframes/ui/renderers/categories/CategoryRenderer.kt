/*
 * Binds one Category to a list row. setUpView finds the image, layout and name views, and
 * hookListeners wires click and long-click on the layout to an optional OnCategoryClicked
 * listener. render then sets the name from a string resource and loads the image with Picasso. The
 * lateinit views must be assigned by setUpView before hookListeners or render touches them.
 */
package torritec.photoframes.ui.renderers.categories

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.reticode.framework.ui.adapters.PositionableRenderer
import com.squareup.picasso.Picasso

import torritec.photoframes.R
import torritec.photoframes.models.Category
import torritec.photoframes.utils.ResourceUtils

@Suppress("DEPRECATION")
open class CategoryRenderer(context: Context) : PositionableRenderer<Category>() {
    /**
     * Stays null until setListener is called, and clicks made before then do nothing.
     */
    private var listener: OnCategoryClicked? = null

    lateinit var categoryImage: ImageView
    lateinit var categoryLayout: ViewGroup
    lateinit var categoryName: TextView

    override fun setUpView(rootView: View) {
        categoryImage = rootView.findViewById(R.id.categoryImage)
        categoryLayout = rootView.findViewById(R.id.categoryLayout)
        categoryName = rootView.findViewById(R.id.categoryName)
    }

    /**
     * content and position are read when the click happens, not when the listener is hooked.
     */
    override fun hookListeners(rootView: View) {
        categoryLayout.setOnClickListener {
            listener?.onCategoryClicked(content, position)
        }

        categoryLayout.setOnLongClickListener {
            listener?.onCategoryLongClicked(content, position)

            // Returning true marks the long click as handled.
            return@setOnLongClickListener true
        }
    }

    override fun inflate(inflater: LayoutInflater, parent: ViewGroup): View {
        return inflater.inflate(R.layout.category_renderer_row, parent, false)
    }

    override fun render() {
        // content.title holds a resource name, which ResourceUtils.getResId turns into an R.string
        // id before setText.
        categoryName.setText(ResourceUtils.getResId(content.title, R.string::class.java))

        Picasso.with(context)
                .load(content.image)
                .into(categoryImage)
    }

    fun setListener(listener: OnCategoryClicked) {
        this.listener = listener
    }

    interface OnCategoryClicked {
        fun onCategoryClicked(category: Category, position: Int)

        fun onCategoryLongClicked(category: Category, position: Int)
    }
}
