/*
 * Turns a Bitmap that Glide has finished loading into a BitmapDrawable, using the activity's
 * resources for density, and sets it as the icon of the held menu item. Nothing happens if that
 * item is null.
 */
package com.obvomex.shop.Mvvm.views.activity.MainActivity

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.MenuItem

import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

internal class
MenuIconTarget4(private val menuItem: MenuItem?, private val activity: NewMainActivity) :
        SimpleTarget<Bitmap>() {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        if (menuItem != null) {
            val bitmapDrawable = BitmapDrawable(activity.resources, resource)
            menuItem.icon = bitmapDrawable
        }
    }

}
