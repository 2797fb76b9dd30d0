/*
 * Builds Category renderers for the category list. The constructor registers a single
 * CategoryListRenderer prototype carrying the given click listener, and getPrototypeClass maps
 * every category to that class.
 */
package torritec.photoframes.ui.renderers.categories

import android.content.Context

import com.pedrogomez.renderers.Renderer
import com.pedrogomez.renderers.RendererBuilder

import java.util.LinkedList

import torritec.photoframes.models.Category

class CategoryRendererBuilder(context: Context, onCategoryClicked: CategoryRenderer.OnCategoryClicked) : RendererBuilder<Category>() {

    init {
        setPrototypes(getPrototypes(context, onCategoryClicked))
    }

    override fun getPrototypeClass(content: Category): Class<*> {
        return CategoryListRenderer::class.java
    }

    /**
     * The list holds one renderer. Adding another row type means adding its prototype here and
     * choosing it in getPrototypeClass.
     */
    private fun getPrototypes(context: Context, onCategoryClicked: CategoryRenderer.OnCategoryClicked): List<Renderer<Category>> {
        val prototypes = LinkedList<Renderer<Category>>()

        val categoryRenderer = CategoryListRenderer(context)
        categoryRenderer.setListener(onCategoryClicked)
        prototypes.add(categoryRenderer)

        return prototypes
    }
}
