package logging

import android.util.Log

/** The library's log: info lines under the caller's tag. */
object AppLogger {
    fun info(tag: String, message: String) {
        Log.i(tag, message)
    }
}
