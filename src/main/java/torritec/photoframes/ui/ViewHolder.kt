/*
 * Holds one row of a font list: a click anywhere on the row reports the holder's adapterPosition
 * to FontPickerAdapter.itemClicked, and fontNameTextView keeps the row's name view.
 */
package torritec.photoframes.ui

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.afollestad.materialdialogs.internal.rtl.RtlTextView

import torritec.photoframes.R

class ViewHolder(view: View, private val adapter: FontPickerAdapter) : RecyclerView.ViewHolder(view), View.OnClickListener {
    init {
        itemView.setOnClickListener(this)
    }

    val fontNameTextView: RtlTextView = view.findViewById(R.id.fontNameTextView)

    override fun onClick(view: View) {
        adapter.itemClicked(adapterPosition)
    }
}
