/*
 * Shows the colours of the color_picker_colors resource as tappable swatch rows, one per colour. A
 * click on a row's view goes through the holder to the listener set by
 * setOnColorPickerClickListener, carrying the colour value itself rather than its position.
 */
package torritec.photoframes.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import torritec.photoframes.R

/**
 * The text colours as swatches; tapping one reports its colour.
 */
class ColorPickerAdapter(private val context: Context) : RecyclerView.Adapter<ColorPickerAdapter.ColorViewHolder>() {

    /**
     * Read once at construction; position n always shows and reports entry n, and the item count
     * is the array's size.
     */
    private val colorPickerColors = context.resources.getIntArray(R.array.color_picker_colors)
    private var onColorPickerClickListener: OnColorPickerClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColorViewHolder {
        return ColorViewHolder(LayoutInflater.from(context).inflate(R.layout.color_picker_item, parent, false))
    }

    /**
     * The swatch is just the row's background; the inflated row needs no other content.
     */
    override fun onBindViewHolder(holder: ColorViewHolder, position: Int) {
        holder.itemView.setBackgroundColor(colorPickerColors[position])
    }

    override fun getItemCount(): Int {
        return colorPickerColors.size
    }

    /**
     * Until this is called, taps are ignored, because the listener is called through a safe call.
     */
    fun setOnColorPickerClickListener(onColorPickerClickListener: OnColorPickerClickListener) {
        this.onColorPickerClickListener = onColorPickerClickListener
    }

    inner class ColorViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        init {
            view.setOnClickListener {
                // Example: tapping the third row reports color_picker_colors[2], the colour int
                // itself.
                onColorPickerClickListener?.onColorPickerClickListener(colorPickerColors[adapterPosition])
            }
        }
    }

    interface OnColorPickerClickListener {
        fun onColorPickerClickListener(colorCode: Int)
    }
}
