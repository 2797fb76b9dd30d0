/*
 * Lists font names in a dialog, shows each name in its own font, and reports taps to an optional
 * selection callback. Each ViewHolder is given a reference to this adapter. itemClicked passes the
 * dialog, the index and the name to the callback, then closes the dialog when auto-dismiss is on
 * and there are no action buttons.
 */
package torritec.photoframes.ui

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.UiThread
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.actions.hasActionButtons
import com.afollestad.materialdialogs.list.getItemSelector
import torritec.photoframes.Constants
import torritec.photoframes.R

class FontPickerAdapter(
  private var dialog: MaterialDialog,
  val items: ArrayList<String>,
  val context: Context,
  selection: ((dialog: MaterialDialog, index: Int, text: CharSequence) -> Unit)?
) : RecyclerView.Adapter<ViewHolder>() {
  internal var selection: ((dialog: MaterialDialog, index: Int, text: CharSequence) -> Unit)? = selection


  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
    val layoutInflater = LayoutInflater.from(context)
    return ViewHolder(layoutInflater.inflate(R.layout.font_list_item, parent, false), this)
  }

  override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    if (holder.fontNameTextView != null) {
      holder.fontNameTextView!!.text = items[position]
    }
    // The position indexes both items and Constants.fontsArray, so the two must share order and
    // fontsArray must be at least as long as items.
    val typeface: Typeface? = ResourcesCompat.getFont(context, Constants.fontsArray[position])
    holder.fontNameTextView!!.typeface = typeface
    holder.itemView.background = dialog.getItemSelector()
  }

  override fun getItemCount(): Int {
    return items.size
  }

  @UiThread
  fun itemClicked(index: Int) {
    selection?.invoke(dialog, index, items[index])
    // Dialogs that have action buttons stay open after a tap, even when auto-dismiss is enabled.
    if (dialog.autoDismissEnabled && !dialog.hasActionButtons())
      dialog.dismiss()
  }
}
