/*
 * Shows a full-screen dialog with a transparent background where the user types text, picks a
 * color from a horizontal list and a font from a list dialog, then hands the result back through a
 * callback. The companion show packs the starting text, color and font resource id into the
 * fragment arguments, and onViewCreated reads them back, wires both pickers and forces the soft
 * keyboard open. mColorCode and mFont hold the current choices and are overwritten by the pickers.
 * On Done the dialog dismisses and, if the text is non-empty and a listener was set through
 * setOnTextEditorListener, passes text, color and font to it.
 */
package torritec.photoframes.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.customListAdapter
import com.reticode.framework.utils.SnackbarHelper

import torritec.photoframes.Constants
import torritec.photoframes.R

class TextEditorDialogFragment : DialogFragment() {

    private lateinit var mAddTextEditText: EditText
    private lateinit var mInputMethodManager: InputMethodManager
    private lateinit var mAddTextDoneTextView: TextView
    private lateinit var mAddTextFontTextView: TextView

    /**
     * Current text color as an ARGB int, seeded from EXTRA_COLOR_CODE and replaced on each color
     * picker click.
     */
    private var mColorCode: Int = 0
    /**
     * Font resource id handed to ResourcesCompat.getFont, seeded from EXTRA_FONT and replaced by
     * the font picker.
     */
    private var mFont: Int = 0
    /**
     * Held only in this field, not in the arguments; while it is null, Done just closes the
     * dialog.
     */
    private var mTextEditor: TextEditor? = null

    interface TextEditor {
        fun onDone(inputText: String, colorCode: Int, font: Int)
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null){
            val width = ViewGroup.LayoutParams.MATCH_PARENT
            val height = ViewGroup.LayoutParams.MATCH_PARENT
            // Both dimensions set to MATCH_PARENT so the dialog fills the screen, and the
            // transparent drawable lets only the layout's own background show.
            dialog.window!!.setLayout(width, height)
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.add_text_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mAddTextEditText = view.findViewById(R.id.add_text_edit_text)
        mInputMethodManager = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        mAddTextFontTextView = view.findViewById(R.id.add_text_font_tv)
        mAddTextDoneTextView = view.findViewById(R.id.add_text_done_tv)

        mAddTextEditText.requestFocus()

        val addTextColorPickerRecyclerView = view.findViewById<RecyclerView>(R.id.add_text_color_picker_recycler_view)

        val layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        addTextColorPickerRecyclerView.layoutManager = layoutManager
        addTextColorPickerRecyclerView.setHasFixedSize(true)
        val colorPickerAdapter = ColorPickerAdapter(activity!!)

        //This listener will change the text color when clicked on any color from picker
        colorPickerAdapter.setOnColorPickerClickListener(object :
                ColorPickerAdapter.OnColorPickerClickListener {
            override fun onColorPickerClickListener(colorCode: Int) {
                mColorCode = colorCode
                mAddTextEditText.setTextColor(colorCode)
            }
        })
        addTextColorPickerRecyclerView.adapter = colorPickerAdapter

        // arguments!! throws if the fragment was not created through show; getInt yields 0 when a
        // key is absent.
        mAddTextEditText.setText(arguments!!.getString(EXTRA_INPUT_TEXT))
        mColorCode = arguments!!.getInt(EXTRA_COLOR_CODE)
        mFont = arguments!!.getInt(EXTRA_FONT)
        mAddTextEditText.setTextColor(mColorCode)
        // getFont throws when mFont is not a valid font resource, for example 0, so the error is
        // caught and the dialog stays open with the default typeface.
        try {
            mAddTextEditText.typeface = ResourcesCompat.getFont(activity!!, mFont)
        }catch (e: Exception){
            Log.e("TextEditorDialogFrament", "Can't set font")
            SnackbarHelper.showErrorMessage(activity, R.string.error)
        }
        mInputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)


        // Setup click listener for choose font
        val fontsList = ArrayList(resources.getStringArray(R.array.fonts).asList())
        mAddTextFontTextView.setOnClickListener {
            // The keyboard is hidden so the list dialog is not covered, and it is forced back open
            // after a font is picked.
            mInputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
            MaterialDialog(context!!).apply {
                customListAdapter(FontPickerAdapter(this, fontsList, context,
                        { _, index: Int, _: CharSequence ->
                            mFont = Constants.fontsArray[index]
                            val font = ResourcesCompat.getFont(context, mFont)
                            mAddTextEditText.typeface = font
                            mInputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
                            mAddTextEditText.requestFocus()
                        }))
            }.show()
        }

        //Make a callback to the listener when user is done with text editing
        mAddTextDoneTextView.setOnClickListener {

            mInputMethodManager.hideSoftInputFromWindow(it.windowToken, 0)
            dismiss()

            // The text is read after dismiss from the retained view; an empty string produces no
            // callback, so clearing the field acts as cancel.
            val inputText : String = mAddTextEditText.text.toString()
            if (!TextUtils.isEmpty(inputText) && mTextEditor != null ) {
                mTextEditor!!.onDone(inputText, mColorCode, mFont)
            }
        }
    }

    fun setOnTextEditorListener(textEditor: TextEditor) {
        mTextEditor = textEditor
    }

    companion object {
        val TAG: String = TextEditorDialogFragment::class.java.simpleName
        val EXTRA_INPUT_TEXT = "extra_input_text"
        val EXTRA_COLOR_CODE = "extra_color_code"
        val EXTRA_FONT = "extra_font"

        /**
         * JvmOverloads generates Java overloads for the defaults; because font has no default and
         * comes last, Kotlin callers that skip inputText or colorCode must pass font by name. The
         * fragment is returned so the caller can attach its listener.
         */
        @JvmOverloads
        fun show(appCompatActivity: AppCompatActivity,
                 inputText: String = "",
                 @ColorInt colorCode: Int = ContextCompat.getColor(appCompatActivity, R.color.white),
                 font: Int): TextEditorDialogFragment {
            val args = Bundle()
            args.putString(EXTRA_INPUT_TEXT, inputText)
            args.putInt(EXTRA_COLOR_CODE, colorCode)
            args.putInt(EXTRA_FONT, font)
            val fragment = TextEditorDialogFragment()
            fragment.arguments = args
            fragment.show(appCompatActivity.supportFragmentManager, TAG)
            return fragment
        }
    }
}
