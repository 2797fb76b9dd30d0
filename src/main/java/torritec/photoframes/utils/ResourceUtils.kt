/*
 * Finds an int resource id by reading a named static field of the given class through reflection.
 */
package torritec.photoframes.utils

class ResourceUtils {

    companion object {

        fun getResId(resName: String, c: Class<*>): Int {

            return try {
                val idField = c.getDeclaredField(resName)
                idField.getInt(idField)
            } catch (e: Exception) {
                // A missing or unreadable field returns -1 instead of throwing.
                e.printStackTrace()
                -1
            }

        }

    }

}
