/*
 * Drives the text, filters and emojis editing screens and the result screen under Robolectric.
 * Each test starts from a photo Uri and ends by pressing next and checking which screen the
 * recorded intent opens. Small helpers run the main looper, lay out a whole RecyclerView so every
 * row exists, and find the text dialog. ShadowImagesMedia applies only to the last test, where it
 * replaces MediaStore's getBitmap with a real decode, so a missing file fails as it would on a
 * phone.
 */
package torritec.photoframes

import android.app.Activity
import android.content.ContentResolver
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import ja.burhanrashid52.photoeditor.ImageFilterView
import ja.burhanrashid52.photoeditor.PhotoEditorView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import torritec.photoframes.ui.EmojisActivity
import torritec.photoframes.ui.FiltersActivity
import torritec.photoframes.ui.ResultActivity
import torritec.photoframes.ui.TextActivity
import torritec.photoframes.ui.TextEditorDialogFragment
import java.io.File
import java.time.Duration

/** Opens the photo as the phone does; Robolectric's own getBitmap makes one up without reading it. */
@Implements(MediaStore.Images.Media::class)
class ShadowImagesMedia {
    /**
     * JvmStatic gives the shadow a real static method, matching MediaStore's static getBitmap that
     * it stands for.
     */
    companion object {
        @JvmStatic
        @Implementation
        fun getBitmap(resolver: ContentResolver, uri: Uri): Bitmap? = resolver.openInputStream(uri)!!.use { BitmapFactory.decodeStream(it) }
    }
}

@RunWith(RobolectricTestRunner::class)
class EditingTest {

    /**
     * The same photo Uri is used by each test that expects a readable picture.
     */
    private val photo = Uri.parse("content://media/external/images/media/1")

    /** The texts and emojis on the photo. */
    private fun Activity.added() = views(findViewById(R.id.photoEditorView)).filterIsInstance<TextView>()

    /**
     * Runs every task pending on the main looper, such as fragment transactions and posted clicks.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Next saves the picture; the editor calls back once the main looper has run. */
    private fun Activity.next(): Intent {
        // Pressing next only starts the save; the next screen's intent is recorded once the editor
        // has called back.
        shadowOf(this).clickMenuItem(R.id.next_item)
        waitFor { shadowOf(this).peekNextStartedActivity() != null }
        // The intent of the screen that next started.
        return shadowOf(this).nextStartedActivity
    }

    /** Lays the whole list out, so that every row has its view. */
    private fun RecyclerView.rows(): List<View> {
        // 20000 px each way is larger than any list here needs, so every row is bound rather than
        // only those on screen.
        measure(View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 20000, 20000)
        // Throws when a row has no holder, so a list that outgrows the layout fails here instead
        // of being cut short.
        return (0 until adapter!!.itemCount).map { findViewHolderForAdapterPosition(it)!!.itemView }
    }

    private fun TextActivity.textDialog() =
        (supportFragmentManager.findFragmentByTag(TextEditorDialogFragment.TAG) as DialogFragment).requireView()

    private fun TextActivity.openAddText(): View {
        findViewById<View>(R.id.addTextBt).performClick()
        // Lets the dialog fragment's transaction run, so textDialog can find it.
        idle()
        return textDialog()
    }

    @Test
    fun textIsAddedInItsColourAndFontThenRestyledInPlace() {
        val text = launch(TextActivity::class.java, TextActivity.getCallingIntent(RuntimeEnvironment.getApplication(), photo))
        val dialog = text.openAddText()
        dialog.findViewById<EditText>(R.id.add_text_edit_text).setText("Hello")
        // Picks the third colour; the adapter reports the colour value, checked below against the
        // same resource array.
        dialog.findViewById<RecyclerView>(R.id.add_text_color_picker_recycler_view).rows()[2].performClick()
        dialog.findViewById<View>(R.id.add_text_font_tv).performClick()
        // Lets the font picker dialog open, so it is the latest dialog.
        idle()
        // The font picker's only RecyclerView, laid out in full.
        val fontList = views(ShadowDialog.getLatestDialog().window!!.decorView).filterIsInstance<RecyclerView>().single().rows()
        // Each font is shown in its own face.
        assertSame(ResourcesCompat.getFont(text, Constants.fontsArray[5]), (fontList[5] as TextView).typeface)
        // Picks the fourth font, whose typeface the added text must carry.
        fontList[3].performClick()
        dialog.findViewById<View>(R.id.add_text_done_tv).performClick()
        idle()
        // Exactly one text must sit on the photo.
        val added = text.added().single()
        assertEquals("Hello", added.text.toString())
        assertEquals(text.resources.getIntArray(R.array.color_picker_colors)[2], added.currentTextColor)
        assertSame(ResourcesCompat.getFont(text, Constants.fontsArray[3]), added.typeface)

        // A long press on the text opens the dialog with it; Done restyles it in place.
        val graphic = added.parent.parent as View
        // A press at the centre of the text's graphic, which holds the TextView two levels down.
        graphic.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, graphic.width / 2f, graphic.height / 2f, 0))
        // One second is longer than the long-press timeout, so the held press counts as a long
        // press and the dialog opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val edit = text.textDialog()
        assertEquals("Hello", edit.findViewById<EditText>(R.id.add_text_edit_text).text.toString())
        edit.findViewById<EditText>(R.id.add_text_edit_text).setText("Bye")
        edit.findViewById<RecyclerView>(R.id.add_text_color_picker_recycler_view).rows()[5].performClick()
        edit.findViewById<View>(R.id.add_text_done_tv).performClick()
        idle()
        // The same view must remain, restyled, rather than a second one being added.
        assertSame(added, text.added().single())
        assertEquals("Bye", added.text.toString())
        assertEquals(text.resources.getIntArray(R.array.color_picker_colors)[5], added.currentTextColor)

        // Done with an empty field adds nothing.
        text.openAddText().findViewById<View>(R.id.add_text_done_tv).performClick()
        idle()
        assertEquals(1, text.added().size)

        val filters = text.next()
        assertEquals(FiltersActivity::class.java.name, filters.component!!.className)
        // The saved picture must travel to the filters screen as a Uri under its key.
        assertNotNull(filters.getParcelableExtra<Uri>(FiltersActivity.PHOTO_KEY))
    }

    @Test
    fun filtersAreListedWithTheirPreviewsAndOneIsApplied() {
        val filters = launch(FiltersActivity::class.java, FiltersActivity.getCallingIntent(RuntimeEnvironment.getApplication(), photo))
        val rows = filters.findViewById<RecyclerView>(R.id.filtersRV).rows()
        // Exactly 21 filters, with none first and black and white last.
        assertEquals(21, rows.size)
        assertEquals(filters.getString(R.string.none), rows.first().findViewById<TextView>(R.id.photoFilterEffectTitle).text.toString())
        assertEquals(filters.getString(R.string.black_white), rows.last().findViewById<TextView>(R.id.photoFilterEffectTitle).text.toString())
        // Each row must show a preview picture.
        assertTrue(rows.all { it.findViewById<ImageView>(R.id.photoFilterEffectImage).drawable != null })

        val emojis = filters.next()
        assertEquals(EmojisActivity::class.java.name, emojis.component!!.className)

        // The filter is drawn by the phone's GL renderer, which Robolectric lacks: what shows
        // here is that the editor turns it on.
        val filterView = views(filters.findViewById(R.id.photoEditorView)).filterIsInstance<ImageFilterView>().single()
        assertEquals(View.GONE, filterView.visibility)
        rows[3].performClick()
        // Picking the fourth filter must make the filter view visible.
        assertEquals(View.VISIBLE, filterView.visibility)
    }

    @Test
    fun emojisAreAddedAndTheResultShowsTheSavedPicture() {
        val emojis = launch(EmojisActivity::class.java, EmojisActivity.getCallingIntent(RuntimeEnvironment.getApplication(), photo))
        val rows = emojis.findViewById<RecyclerView>(R.id.emojisRV).rows()
        val all = emojis.resources.getStringArray(R.array.emojis)
        assertEquals(all.toList(), rows.map { it.findViewById<TextView>(R.id.emoji).text.toString() })
        rows[4].performClick()
        // Tapping the fifth row must add exactly the fifth emoji.
        assertEquals(listOf(all[4]), emojis.added().map { it.text.toString() })

        val result = emojis.next()
        assertEquals(ResultActivity::class.java.name, result.component!!.className)
        // Opening the result screen with that intent proves the saved Uri can be decoded.
        val shown = launch(ResultActivity::class.java, result)
        assertNotNull(shown.findViewById<ImageView>(R.id.resultImage).drawable)
    }

    @Test
    @Config(shadows = [ShadowImagesMedia::class])
    fun filtersAndEmojisStayOpenWhenThePhotoCannotBeRead() {
        // A file Uri with nothing behind it.
        val missing = Uri.fromFile(File("missing.jpg"))
        val app = RuntimeEnvironment.getApplication()
        for (screen in listOf(launch(FiltersActivity::class.java, FiltersActivity.getCallingIntent(app, missing)),
                launch(EmojisActivity::class.java, EmojisActivity.getCallingIntent(app, missing)))) {
            // Neither screen may finish, and the editor's source must stay empty, when the photo
            // cannot be read.
            assertFalse(screen.isFinishing)
            assertNull(screen.findViewById<PhotoEditorView>(R.id.photoEditorView).source.drawable)
        }
    }
}
