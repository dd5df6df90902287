/*
 * Logging helpers that send info and error messages under one shared tag and print exception stack
 * traces.
 */
package com.obvomex.baselibrary.utils

import android.util.Log

object CommonUtils {
    private const val TAG = "Base Library"

    fun showLogs(message: String) {
        Log.i(TAG, message)
    }

    fun showLogsError(message: String) {
        Log.e(TAG, message)
    }

    fun showException(e: Exception) {
        e.printStackTrace()
    }
}
