/*
 * Runs a foreground service that waits on a Pusher channel named after the device's Android ID for
 * a login token, then stores it and opens the portal screen. onStartCommand reads the Android ID,
 * calls setupSocket to connect and subscribe, then posts a low-importance notification and enters
 * the foreground. Clients may also bind and reach the running instance through MyLocalBinder. The
 * socket field holds the current Pusher client so a later setupSocket call or onDestroy can
 * disconnect it. When a channel event carries an access token, the handler leaves the foreground,
 * disconnects, saves both tokens and the portal flags, and launches Portal_MyApps_Activity.
 */
package com.obvomex.shop.Mvvm.services

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Binder
import android.os.IBinder
import android.provider.Settings
import android.util.Log

import com.obvomex.shop.Mvvm.model.response.PusherResponse
import com.obvomex.shop.Mvvm.utils.Constants
import com.obvomex.shop.Mvvm.utils.NewSharedPreference
import com.obvomex.shop.Mvvm.utils.wacApp
import com.obvomex.shop.Mvvm.views.activity.PortalActivity.Portal_MyApps_Activity
import com.obvomex.shop.R
import com.google.gson.Gson
import com.pusher.client.Pusher
import com.pusher.client.PusherOptions
import com.pusher.client.channel.ChannelEventListener
import com.pusher.client.channel.PusherEvent
import com.pusher.client.connection.ConnectionEventListener
import com.pusher.client.connection.ConnectionState
import com.pusher.client.connection.ConnectionStateChange

class LoginService : Service() {

    val contxt: Context? = null
    /**
     * One binder instance is returned to every onBind call, and its service property hands back
     * this LoginService.
     */
    private val mBinder = MyLocalBinder()
    /**
     * Holds the current Pusher client; setupSocket replaces it and onDestroy clears it.
     */
    private var socket: Pusher? = null
    override fun onBind(intent: Intent?): IBinder? {
        return mBinder
    }

    inner class MyLocalBinder : Binder() {
        val service: LoginService
            get() = this@LoginService
    }

    /**
     * setupSocket runs on every start request, so a repeated start disconnects the previous client
     * and subscribes again.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        val udid = Settings.Secure.getString(applicationContext.contentResolver, Settings.Secure.ANDROID_ID)
        setupSocket(udid)
        // The same string serves as both the channel ID and its visible name; creating a channel
        // with an existing ID does not add a second channel.
        val NOTIFICATION_CHANNEL_ID = "Foreground Service ID"
        val channel =
            NotificationChannel(NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_ID, NotificationManager.IMPORTANCE_LOW)
        val notificationManager: NotificationManager = getSystemService(NotificationManager::class.java)
        notificationManager.createNotificationChannel(channel)

        //Creating the Notification
        val notification: Notification = Notification.Builder(applicationContext, NOTIFICATION_CHANNEL_ID)
            .setLargeIcon(BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher_app_icon_new))
            .setSmallIcon(R.mipmap.ic_launcher_app_icon_new)
            .setContentTitle(resources.getString(R.string.app_name))
            .setContentText("Running...")
            .setSubText("")
            .setAutoCancel(true)
            .setChannelId(NOTIFICATION_CHANNEL_ID).build()
        // The notification ID is fixed at 1, so repeated starts update the same foreground
        // notification.
        startForeground(1, notification)

        // The base class decides the restart behaviour if the system kills the service.
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Called from the token handler once login succeeds; passing true also removes the
     * notification.
     */
    fun StopForegroundService() {
        stopForeground(true)
    }

    /**
     * The client is disconnected before super.onDestroy so no connection outlives the service.
     */
    override fun onDestroy() {
        socket?.disconnect()
        socket = null
        super.onDestroy()
    }


    fun setupSocket(udid: String) {
        // The channels server is the setting wacApp.pusherUrl (ws:// or wss://host:port).
        val server = Uri.parse(wacApp.pusherUrl)
        val options = PusherOptions()
        options.setCluster("mt1")
        options.setWssPort(server.port)
        options.setWsPort(server.port)
        options.setEncrypted(server.scheme == "wss")
        options.setHost(server.host)

        // Any environment value other than "live" selects the staging key.
        val key = if (Constants.AMSEnvironment != "live") {
            "YOUR_PUSHER_KEY_STAGING"
        } else {
            "YOUR_PUSHER_KEY_LIVE"
        }
        // Any earlier client is disconnected before being replaced, so two connections are not
        // left delivering events.
        socket?.disconnect()
        val pusher = Pusher(key, options)
        socket = pusher

        pusher.connect(object : ConnectionEventListener {

            override fun onConnectionStateChange(change: ConnectionStateChange) {
                println("State_changed_to " + change.currentState + " from " + change.previousState)


                // When the state becomes RECONNECTING, connect is called again on the same client.
                if (change.currentState == ConnectionState.RECONNECTING) {
                    pusher.connect()
                }
            }

            override fun onError(message: String?, code: String?, e: Exception?) {
                println("There was a problem connecting! " + message + ", " + code)
                e?.printStackTrace()

                // The code is compared as an exact string, and only this code triggers a
                // reconnect; every other error is only printed.
                if ("4009".equals(code, ignoreCase = false)) {
                    pusher.connect()
                }
            }

        }, ConnectionState.ALL)
        pusher.connect()

        // The channel name is derived from the device's Android ID
        val user = pusher.subscribe("ObvoMex" + Settings.Secure.getString(
            applicationContext.contentResolver,
            Settings.Secure.ANDROID_ID
        ), object : ChannelEventListener {

            override fun onSubscriptionSucceeded(channelName: String) {
                println("Subscribed_to_channel: $channelName")

            }

            override fun onEvent(event: PusherEvent?) {
                Log.e("DataFromSocket", event.toString())
            }
        })
        // Handles this one named event by logging its name only; the login handoff happens in the
        // global handler below.
        user.bind("App/Events/Senddatatoapp")
        {
            Log.e("onEvent", "event: " + it.eventName)
        }
        // bindGlobal receives every event on the channel, including the named one above, and
        // carries out the login handoff.
        user.bindGlobal { event ->
            val eventData: String = event.getData().toString()

            try {
                // Malformed JSON throws and lands in the catch below; fields missing from the JSON
                // come back as null.
                val item = Gson().fromJson(eventData, PusherResponse::class.java)

                Log.e("Pusher Response ----- ", if (item?.token?.accessToken != null) "token received" else "")
                // Events without an access token are ignored, and the connection stays open for
                // later events.
                if (item?.token?.accessToken == null) return@bindGlobal

                // The service leaves the foreground and disconnects before any token is saved.
                StopForegroundService()
                pusher.disconnect()
                NewSharedPreference.getInstance().putString(
                    "access_token",
                    item?.token?.accessToken!!
                )
                // If refreshToken is missing, !! throws and the catch below takes over; by then
                // access_token has been written and the socket is already closed.
                NewSharedPreference.getInstance().putString(
                    "refresh_token",
                    item?.token?.refreshToken!!
                )
                NewSharedPreference.getInstance().putBoolean(
                    Constants.IS_PORTAL,
                    true
                )
                NewSharedPreference.getInstance().putBoolean(
                    Constants.IS_PORTAL_SESSION,
                    true
                )
                // FLAG_ACTIVITY_NEW_TASK is required when a Service, which is not an Activity,
                // starts an activity.
                val intent = Intent(this, Portal_MyApps_Activity::class.java)
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                this.startActivity(intent)
            } catch (e: Exception) {
                // A parse or storage failure is only printed, and the activity is not started.
                e.printStackTrace()
            }
        }
    }
}
