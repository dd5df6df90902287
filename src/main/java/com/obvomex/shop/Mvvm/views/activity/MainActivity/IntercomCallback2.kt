/*
 * Logs an Intercom status result at error level, with tag and text unlike IntercomCallback1's; the
 * failure's IntercomError is not read.
 */
package com.obvomex.shop.Mvvm.views.activity.MainActivity

import android.util.Log

import io.intercom.android.sdk.IntercomError
import io.intercom.android.sdk.IntercomStatusCallback

class IntercomCallback2 : IntercomStatusCallback {
    override fun onSuccess() {
        Log.e("InterCom", " - Success")
    }

    override fun onFailure(intercomError: IntercomError) {
        Log.e("Chat Library", "Failed")
    }
}
