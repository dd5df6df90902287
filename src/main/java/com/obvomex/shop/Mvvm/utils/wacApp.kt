package com.obvomex.shop.Mvvm.utils

import android.app.Application

import com.obvomex.shop.R

import dagger.hilt.android.HiltAndroidApp

/**
 * The Application. It holds the app context for the preference store and the address of the
 * shop server every request goes to: the system property "shop.server.url" when set, else the
 * string resource shop_server_url (this machine); likewise the portal's Pusher server
 * ("shop.pusher.url", pusher_server_url).
 */
@HiltAndroidApp(Application::class)
class wacApp : Hilt_wacApp() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        serverUrl = System.getProperty("shop.server.url") ?: getString(R.string.shop_server_url)
        pusherUrl = System.getProperty("shop.pusher.url") ?: getString(R.string.pusher_server_url)
    }

    companion object {
        /** This build is the app builder's preview app: it onboards through AuthActivity. */
        const val IS_DEMO = true

        lateinit var instance: wacApp
            private set

        /** The shop server's base URL, ending in "/". */
        var serverUrl = ""
            private set

        /** The portal's Pusher channels server, e.g. "ws://127.0.0.1:6001". */
        var pusherUrl = ""
            private set
    }
}
