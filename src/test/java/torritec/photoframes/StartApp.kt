/*
 * Prints what a user would see at start, for a run from the command line rather than an assertion.
 * start resolves the launcher activity from the package manager, builds it through setup and
 * passes it to show. show prints the activity's name, its shown non-empty texts and those of any
 * dialog still open. With the enter tap, start then follows the intent that Enter starts into a
 * second activity and prints that too, once its list shows an image.
 */
package torritec.photoframes

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The start (bash start.sh): the host's part. Launches the manifest's launcher activity and shows
 * what the screen shows: its visible texts. With -Dstart.taps=enter it
 * accepts the consent, waits for Enter, taps it and shows the screen that opens.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    @Test
    fun start() {
        val context = org.robolectric.RuntimeEnvironment.getApplication()
        val launcher = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        // The launcher class comes from the manifest, so the unchecked cast relies on it being an
        // Activity.
        var activity: Activity = Robolectric.buildActivity(Class.forName(launcher.component!!.className) as Class<Activity>, launcher).setup().get()
        show(activity)
        // Any other value, or none, stops after the first screen.
        if (System.getProperty("start.taps") == "enter") {
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            val enter = activity.findViewById<View>(R.id.enterBt)
            waitFor { enter.isEnabled }
            enter.performClick()
            val next: Intent = shadowOf(activity).nextStartedActivity
            // Robolectric only records the started intent, so the next activity is built here with
            // that intent.
            activity = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
            val list = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.categoriesRV)
            // findViewById on the list returns the first categoryImage it finds, so this waits for
            // the first row's image.
            waitFor { list.childCount > 0 && list.findViewById<ImageView>(R.id.categoryImage).drawable != null }
            show(activity)
        }
    }

    private fun show(activity: Activity) {
        println("== Screen: ${activity.javaClass.simpleName}")
        printTexts(activity.window.decorView)
        // Only a dialog that is still showing is printed, so a dismissed dialog is left out.
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let {
            println("== Dialog")
            printTexts(it.window!!.decorView)
        }
    }

    /**
     * Hidden and empty views are skipped, so only text actually on screen is printed.
     */
    private fun printTexts(root: View) =
        views(root).filterIsInstance<TextView>().filter { it.isShown && it.text.isNotEmpty() }.forEach { println("  " + it.text) }
}
