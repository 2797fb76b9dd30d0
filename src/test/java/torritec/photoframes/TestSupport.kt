package torritec.photoframes

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.concurrent.CountDownLatch
import java.time.Duration

/**
 * Serves the backend stand-in's files (stubs/backend) and points the app's API_URL at them; with
 * failing set, every request gets a 500.
 */
object Backend {
    var failing = false
    /** While set, the backend answers only once it is opened. */
    var gate: CountDownLatch? = null
    val server: MockWebServer by lazy {
        MockWebServer().apply {
            dispatcher = object : Dispatcher() {
                override fun dispatch(request: RecordedRequest): MockResponse {
                    gate?.await()
                    val file = File("stubs/backend" + request.path)
                    if (failing || !file.isFile) return MockResponse().setResponseCode(if (failing) 500 else 404)
                    return MockResponse().setBody(Buffer().write(file.readBytes()))
                }
            }
            // The port that the stand-in's photoframes.json names its images by.
            start(8765)
            System.setProperty("photoframes.api_url", url("/").toString())
        }
    }
}

fun <T : Activity> launch(type: Class<T>, intent: Intent? = null): T = Robolectric.buildActivity(type, intent).setup().get()

/** The view and all views below it. */
fun views(view: View): List<View> =
    listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

/** Runs the main looper until the condition holds, while background jobs go on. */
fun waitFor(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
    }
}
