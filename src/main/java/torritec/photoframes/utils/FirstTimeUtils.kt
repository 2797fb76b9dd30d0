/*
 * Tells whether this is the app's first launch from a private preferences flag that defaults to
 * true.
 */
package torritec.photoframes.utils

import android.content.Context

class FirstTimeUtils {

    companion object {
        const val PREFS_FILENAME = "torritec.photoframes.prefs"
        const val FIRST_LAUNCH_KEY = "first_launch_key"

        fun isFirstLaunch(context: Context): Boolean {
            val prefs = context.getSharedPreferences(PREFS_FILENAME, Context.MODE_PRIVATE)
            val firstLaunch = prefs.getBoolean(FIRST_LAUNCH_KEY, true)

            // The old value is already read, so this call still returns it; later calls return
            // false.
            val editor = prefs.edit()
            editor.putBoolean(FIRST_LAUNCH_KEY, false)
            editor.apply()
            return firstLaunch
        }
    }
}
