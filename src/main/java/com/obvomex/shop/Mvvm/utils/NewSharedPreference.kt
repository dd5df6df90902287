package com.obvomex.shop.Mvvm.utils

import android.content.Context
import android.content.SharedPreferences

import com.obvomex.shop.Mvvm.model.response.PortalResponseModel.DataStore
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * The app's one preference store. Strings read back as "" when absent and booleans as false.
 * The selected store and the search history are kept as JSON under their own keys.
 */
class NewSharedPreference private constructor(context: Context) {

    private val prefs: SharedPreferences =
        context.getSharedPreferences("NewSharedPreference", Context.MODE_PRIVATE)

    fun getString(key: String): String = prefs.getString(key, "") ?: ""

    fun putString(key: String, value: String?) {
        prefs.edit().putString(key, value).apply()
    }

    fun setString(key: String, value: String?) = putString(key, value)

    fun getBoolean(key: String): Boolean = prefs.getBoolean(key, false)

    /** Drops the product filter chosen on the filter screen. */
    fun removeFilterArray() = putString(Constants.FILTERSELECTED, "")

    fun putBoolean(key: String, value: Boolean) {
        prefs.edit().putBoolean(key, value).apply()
    }

    fun getSelectedNewStore(): DataStore? =
        Gson().fromJson(getString(SELECTED_STORE).ifEmpty { return null }, DataStore::class.java)

    fun setSelectedNewStore(store: DataStore?) = putString(SELECTED_STORE, Gson().toJson(store))

    /** Property form of [getSelectedNewStore] / [setSelectedNewStore], as most callers use it. */
    var selectedNewStore: DataStore?
        @JvmName("selectedNewStore") get() = getSelectedNewStore()
        @JvmName("selectedNewStore") set(value) = setSelectedNewStore(value)

    /** Past product searches, newest last. */
    var searchArrayList: ArrayList<String>
        get() = Gson().fromJson(getString(SEARCH_HISTORY).ifEmpty { "[]" },
            object : TypeToken<ArrayList<String>>() {}.type)
        set(value) = putString(SEARCH_HISTORY, Gson().toJson(value))

    companion object {
        private const val SELECTED_STORE = "selectedNewStore"
        private const val SEARCH_HISTORY = "searchArrayList"
        /**
         * The store over the application context; the Application must have started. The
         * platform keeps one SharedPreferences per name, so every instance sees the same data.
         */
        @JvmStatic
        fun getInstance(): NewSharedPreference = NewSharedPreference(wacApp.instance)

        val instance: NewSharedPreference
            @JvmName("instanceProperty") get() = getInstance()
    }
}
