package va

import android.util.Log

/** Debug log of the migration worker. */
object AppLogger {
    fun log(tag: String, message: String) {
        Log.d(tag, message)
    }
}
