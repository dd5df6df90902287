/*
 * Stores, reads and removes string values in a single private SharedPreferences file that all
 * three methods share, using keys the caller supplies.
 */
package com.obvomex.baselibrary.utils

import android.content.Context

object AMSSharePreferences {
    fun saveStringSharedPreferences(token: String, key: String, context: Context) {
        val sharedPref =
            context.getSharedPreferences("AMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
        with(sharedPref?.edit()) {
            this?.putString(key, token)
            // apply updates the in-memory map at once and writes to disk in the background, so an
            // immediate read sees the new value.
            this?.apply()
        }
    }

    fun getStringSharedPreferences(key: String, context: Context): String {
        val sharedPref =
            context.getSharedPreferences("AMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
        // A missing key returns the string "0", never null.
        return sharedPref.getString(key, "0").toString()
    }

    fun removeSharedPreferences(key: String, context: Context) {
        context.getSharedPreferences("AMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).edit().remove(key).apply()
    }
}
