/*
 * CategoryRenderer with no changes, used by CategoryRendererBuilder as its only prototype.
 */
package torritec.photoframes.ui.renderers.categories

import android.content.Context

class CategoryListRenderer(context: Context) : CategoryRenderer(context)
