/*
 * Downloads a blob URL from a web page into the public Downloads folder. The companion builder
 * records the MIME type and file name in shared static fields and returns a javascript: script.
 * Run in the page, that script reads the blob as a data URL and calls getBase64FromBlobData on the
 * object registered under the name Android. That bridge method copies the recorded values, decodes
 * the data, writes the file, posts a notification that opens it and shows a toast. The builder
 * must run before the callback, and a second builder call before the first callback replaces the
 * recorded name and type.
 */
package com.obvomex.baselibrary.webview

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Environment
import android.util.Base64
import android.util.Log
import android.webkit.JavascriptInterface
import android.widget.Toast
import androidx.core.content.FileProvider
import com.obvomex.baselibrary.R
import io.sentry.instrumentation.file.SentryFileOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.DateFormat
import java.util.Date

class JavaScriptInterface(private val context: Context) {

    companion object {

        /**
         * Shared across all instances; set by the builder and read when the page calls back.
         */
        var pendingFileName: String? = null

        var mimeType: String? = null

        // Builds a script that reads the blob and hands its base64 data back through the Android bridge.
        fun getBase64StringFromBlobUrl(
            blobUrl: String,
            mimetype: String,
            fileName: String
        ): String {
            Log.e("Mime", mimetype)
            mimeType = mimetype
            pendingFileName = fileName
            // Only URLs starting with "blob" get the fetch script; others get a script that just
            // logs to the console, though the name and type above are already overwritten.
            return if (blobUrl.startsWith("blob")) {
                "javascript: var xhr = new XMLHttpRequest();" +
                        "xhr.open('GET', '" + blobUrl + "', true);" +
                        "xhr.setRequestHeader('Content-type','" + mimeType + "');" +
                        "xhr.responseType = 'blob';" +
                        "xhr.onload = function(e) {" +
                        "    if (this.status == 200) {" +
                        "        var blobPdf = this.response;" +
                        "        var reader = new FileReader();" +
                        "        reader.readAsDataURL(blobPdf);" +
                        "        reader.onloadend = function() {" +
                        "            base64data = reader.result;" +
                        "            Android.getBase64FromBlobData(base64data);" +
                        "        }" +
                        "    }" +
                        "};" +
                        "xhr.send();"
            } else
                "javascript: console.log('It is not a Blob URL');"
        }

    }
    private var mimetype: String = ""
    private var fileName: String = ""

    @JavascriptInterface
    @Throws(IOException::class)
    fun getBase64FromBlobData(base64Data: String) {
        // Kotlin's toString on a null value gives the text "null", so a callback with no prior
        // builder call uses that as both type and name.
        mimetype = mimeType.toString()
        fileName = pendingFileName.toString()
        convertBase64StringToPdfAndStoreIt(base64Data)
    }

    @Throws(IOException::class)
    private fun convertBase64StringToPdfAndStoreIt(base64PDf: String) {
        Log.e("BASE 64", base64PDf)
        Log.e("Mime Type", mimetype)
        val currentDateTime = DateFormat.getDateTimeInstance().format(Date())
        val downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        val rootDir = downloadDir.toString() + "/" + fileName
        val file = File(rootDir)
        // Canonical paths resolve "..", so a name like "../a.pdf" lands outside Downloads and is
        // rejected; an empty name resolves to Downloads itself, which also fails the separator
        // check.
        if (!file.canonicalPath.startsWith(downloadDir.canonicalPath + File.separator)) {
            Log.e("Download", "File name resolves outside the downloads directory")
            return
        }
        val pdfData: ByteArray = Base64.decode(
            base64PDf.replaceFirst("data:$mimeType;base64", ""),
            Base64.DEFAULT
        )
        // The false append flag truncates any existing file of the same name; use closes the
        // stream even if write throws.
        val fos = SentryFileOutputStream.Factory.create(FileOutputStream(file, false), file, false)
        fos.use {
            it.write(pdfData)
            it.flush()
        }

        // One fixed id serves as both the pending-intent request code and the notification id, so
        // each download replaces the previous notification.
        val id = 1

        if (file.exists()) {
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            // The authority is the package name plus ".provider" and has to match a FileProvider
            // declared for the app, or getUriForFile throws.
            val fileURI = FileProvider.getUriForFile(
                context,
                context.applicationContext.packageName + ".provider",
                file
            )
            intent.setDataAndType(fileURI, mimeType)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

            val pendingIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_IMMUTABLE)
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            val channelID = "MYCHANNEL"
            val channel = NotificationChannel(channelID, "name", NotificationManager.IMPORTANCE_LOW)


            val notification = Notification.Builder(context, channelID)
                .setContentText("File Downloaded")
                .setContentTitle("File downloaded")
                .setContentIntent(pendingIntent)
                .setChannelId(channelID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .build()
            // Creating a channel that already exists leaves it unchanged, so repeating this for
            // each download adds no new channels.
            notificationManager.createNotificationChannel(channel)
            notificationManager.notify(id, notification)

        }

        Toast.makeText(context, "FILE DOWNLOADED!", Toast.LENGTH_SHORT).show()
    }


}
