/*
 * Concrete PhotoFilterEffectRenderer subclass, the builder's only prototype for every filter row.
 */
package torritec.photoframes.ui.renderers.filters

import android.content.Context

class PhotoFilterEffectListRenderer(context: Context) : PhotoFilterEffectRenderer(context)
