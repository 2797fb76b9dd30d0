/*
 * Walks the app's main journey under Robolectric against the MockWebServer that Backend serves.
 * Categories load into a list, a category opens its frames, and a frame opens the assembly screen.
 * There a picked photo is dragged under the frame, and Next either opens the text screen or, when
 * saving fails, shows an error. Backend is a shared object, so setUp resets its failing and gate
 * flags before each test. Each screen is launched with launch, and the intent it starts is read
 * from its shadow and passed to the next launch. Data and images load off the main thread, so
 * every check on them goes through waitFor.
 */
package torritec.photoframes

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.graphics.Matrix
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import torritec.photoframes.models.Category
import torritec.photoframes.models.Frame
import torritec.photoframes.ui.FrameSelectionActivity
import torritec.photoframes.ui.MainActivity
import torritec.photoframes.ui.TextActivity
import torritec.photoframes.ui.UserPhotoAssemblyActivity
import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt
import java.io.File
import java.util.concurrent.CountDownLatch

@RunWith(RobolectricTestRunner::class)
class JourneyTest {

    @Before
    fun setUp() {
        Backend.failing = false
        Backend.gate = null
        // Reading server starts it lazily on port 8765 and sets photoframes.api_url, so this must
        // happen before any activity is launched.
        Backend.server
    }

    private fun Activity.nextStarted(): Intent = shadowOf(this).nextStartedActivity

    private fun texts(view: View) = views(view).filterIsInstance<TextView>().map { it.text.toString() }

    @Test
    fun categoriesOpenTheirFramesAndAFrameOpensTheAssembly() {
        // A latch of one holds every backend response in the dispatcher until countDown below.
        // That way the loading view can be seen while the categories are still pending, and the
        // response cannot race the visibility check.
        Backend.gate = CountDownLatch(1)
        val main = launch(MainActivity::class.java)
        val loading = main.findViewById<View>(R.id.loadingView)
        assertEquals(View.VISIBLE, loading.visibility)
        Backend.gate!!.countDown()
        val list = main.findViewById<RecyclerView>(R.id.categoriesRV)
        // Two rows and a drawable in the second row's image mean that both categories and their
        // images have arrived from the server.
        waitFor { list.childCount == 2 && list.getChildAt(1).findViewById<ImageView>(R.id.categoryImage).drawable != null }
        assertEquals(View.GONE, loading.visibility)
        assertEquals(listOf("Love", "Birthday"), (0..1).map { list.getChildAt(it).findViewById<TextView>(R.id.categoryName).text.toString() })

        // Tapping the second row (Birthday) starts FrameSelectionActivity, and its intent carries
        // the Category. The category's frame URLs sit under birthday/ and its thumbnail URLs under
        // birthday/thumbs/.
        list.getChildAt(1).performClick()
        val framesIntent = main.nextStarted()
        val category = framesIntent.getParcelableExtra<Category>(FrameSelectionActivity.CATEGORY_KEY)!!
        // Port 8765 is the one Backend starts its server on.
        val base = "http://localhost:8765/apps/photoframes/birthday/"
        assertEquals(listOf(base + "birthday1.png", base + "birthday2.png"), category.frames.map { it.url })
        assertEquals(listOf(base + "thumbs/birthday1.png", base + "thumbs/birthday2.png"), category.frames.map { it.thumbUrl })

        // The captured intent is reused, so the frames screen gets the same Category.
        val frames = launch(FrameSelectionActivity::class.java, framesIntent)
        val grid = frames.findViewById<RecyclerView>(R.id.framesRV)
        waitFor { grid.childCount == 2 && grid.getChildAt(1).findViewById<ImageView>(R.id.frameImage).drawable != null }
        grid.getChildAt(1).performClick()
        // The second cell maps to the second frame, birthday2.png.
        val frame = frames.nextStarted().getParcelableExtra<Frame>(UserPhotoAssemblyActivity.FRAME_KEY)!!
        assertEquals(base + "birthday2.png", frame.url)
    }

    @Test
    fun failingBackendHidesLoadingAndShowsTheError() {
        // Every request then gets a 500 from Backend's dispatcher.
        Backend.failing = true
        val main = launch(MainActivity::class.java)
        waitFor { main.findViewById<View>(R.id.loadingView).visibility == View.GONE }
        // The error text is searched for in every TextView in the window's view tree, not in one
        // particular view.
        waitFor { main.getString(R.string.error) in texts(main.window.decorView) }
    }

    private fun assembly(): UserPhotoAssemblyActivity {
        // server.url gives the frame an address on the running backend. The plain Activity only
        // serves as the context for getCallingIntent.
        val frame = Frame(Backend.server.url("/apps/photoframes/love/love1.png").toString())
        val assembly = launch(UserPhotoAssemblyActivity::class.java, UserPhotoAssemblyActivity.getCallingIntent(Robolectric.setupActivity(Activity::class.java), frame))
        waitFor { assembly.findViewById<ImageView>(R.id.frameImageView).drawable != null }
        return assembly
    }

    @Test
    fun pickedPhotoShowsUnderTheFrameAndNextOpensText() {
        val assembly = assembly()
        assembly.findViewById<View>(R.id.userPhotoBt).performClick()
        // The chooser is started asynchronously, so the shadow is polled with peek, which does not
        // consume the entry, before it is taken.
        waitFor { shadowOf(assembly).peekNextStartedActivityForResult() != null }
        val chooser = shadowOf(assembly).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.action)
        assertEquals("image/*", chooser.intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.type)
        // The path is relative to the working directory, and absoluteFile turns it into a valid
        // file Uri.
        val photo = Uri.fromFile(File("stubs/backend/apps/photoframes/love/love.png").absoluteFile)
        // Delivers RESULT_OK with the photo's Uri as data, as a chooser would.
        shadowOf(assembly).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(photo))
        val userImage = assembly.findViewById<ImageView>(R.id.userImageView)
        waitFor { userImage.drawable != null }
        // The frame keeps its picture's 3:4 shape; the photo under it is dragged into place.
        val frameImage = assembly.findViewById<ImageView>(R.id.frameImageView)
        // This is integer arithmetic: a width of 300 must give a height of 400.
        assertEquals(frameImage.width * 4 / 3, frameImage.height)
        val before = FloatArray(9).also { userImage.imageMatrix.getValues(it) }
        // A drag along x from 10 to 40 with y fixed at 10 moves the photo by 30 pixels.
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 40f, MotionEvent.ACTION_UP to 40f)) {
            userImage.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 10f, 0))
        }
        val after = FloatArray(9).also { userImage.imageMatrix.getValues(it) }
        // The photo's matrix must translate by exactly the 30-pixel drag, within 0.01.
        assertEquals(before[Matrix.MTRANS_X] + 30f, after[Matrix.MTRANS_X], 0.01f)
        // The first launch's prompt points at Next.
        waitFor { views(assembly.window.decorView).any { it is MaterialTapTargetPrompt.PromptView } }

        shadowOf(assembly).clickMenuItem(R.id.next_item)
        // Next must start TextActivity with the photo's Uri under PHOTO_KEY.
        val text = assembly.nextStarted()
        assertEquals(TextActivity::class.java.name, text.component!!.className)
        assertNotNull(text.getParcelableExtra<Uri>(TextActivity.PHOTO_KEY))
    }

    /** A media store that refuses every picture. */
    class RefusingMediaStore : ContentProvider() {
        override fun onCreate() = true
        /**
         * Every insert fails with a SecurityException, so the app's save of the picture fails.
         * Queries return null, and updates and deletes touch no rows.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri = throw SecurityException("refused")
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) = null
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun getType(uri: Uri) = null
    }

    @Test
    fun failedSaveShowsTheErrorAndStays() {
        // Registering under the authority media, which MediaStore uses, routes the app's saves to
        // the refusing provider for this test.
        Robolectric.buildContentProvider(RefusingMediaStore::class.java).create("media")
        val assembly = assembly()
        shadowOf(assembly).clickMenuItem(R.id.next_item)
        // When the save fails, the latest toast shows the error text and no activity is started,
        // so the user stays on the assembly screen.
        assertEquals(assembly.getString(R.string.error), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(assembly).nextStartedActivity)
    }
}
