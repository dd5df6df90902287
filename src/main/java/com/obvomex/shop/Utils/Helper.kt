package com.obvomex.shop.Utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.TypedValue
import android.view.inputmethod.InputMethodManager

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** Colour, keyboard, size, network and date helpers shared by the screens. */
object Helper {

    /**
     * A colour as Color.parseColor takes it: "#" is added when missing, and an empty or null
     * colour becomes black.
     */
    fun colorcodeverify(color: String?): String {
        val code = color?.trim().orEmpty()
        if (code.isEmpty() || code == "null") return "#000000"
        return if (code.startsWith("#")) code else "#$code"
    }

    /**
     * Opens the product search screen over activity. With fromTab false the search comes from a
     * screen's own search box, and the screen shows its back control.
     */
    fun openSearch(activity: Activity, fromTab: Boolean) {
        val bundle = android.os.Bundle()
        bundle.putString("iv_back", if (fromTab) "no" else "yes")
        val intent = Intent(activity, com.obvomex.shop.Mvvm.views.activity.ProductSearch.CustomerProductSearchActivity::class.java)
        intent.putExtra("extra", bundle)
        activity.startActivity(intent)
    }

    fun closeKeyboard(activity: Activity) {
        val view = activity.currentFocus ?: return
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun getPixelsForDp(resources: Resources, dp: Int): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), resources.displayMetrics)

    fun isConnected(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork ?: return false)
        return capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
    }

    /**
     * A "yyyy-MM-dd HH:mm:ss" date written in the store's WordPress date format (e.g. "F j, Y"
     * gives "November 5, 2026").
     */
    fun exactDateFormat(format: String?, date: String): String {
        val calendar = Calendar.getInstance()
        calendar.time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(date)!!
        val patterns = mapOf(
            'd' to "dd", 'j' to "d", 'F' to "MMMM", 'D' to "EEE", 'l' to "EEEE", 'm' to "MM", 'n' to "M",
            'M' to "MMM", 'Y' to "yyyy", 'y' to "yy", 'H' to "HH", 'G' to "H", 'h' to "hh",
            'g' to "h", 'i' to "mm", 's' to "ss", 'a' to "a", 'A' to "a"
        )
        val out = StringBuilder()
        for (c in format ?: "F j, Y") {
            when {
                c == 'a' ->
                    out.append(SimpleDateFormat("a", Locale.ENGLISH).format(calendar.time).lowercase(Locale.ENGLISH))
                patterns.containsKey(c) ->
                    out.append(SimpleDateFormat(patterns[c], Locale.ENGLISH).format(calendar.time))
                else -> out.append(c)
            }
        }
        return out.toString()
    }

    /** A "yyyy-MM-dd HH:mm:ss" date as "dd MMM yyyy"; other text comes back as is. */
    fun ChangeDateToString(date: String): String = try {
        val parsed = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(date)!!
        SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(parsed)
    } catch (e: Exception) {
        date
    }
}
