/*
 * When Glide delivers a Bitmap, it becomes the icon of the given menu item through a
 * BitmapDrawable tied to the activity's resources for density. With a null menu item the loaded
 * image is dropped and nothing changes.
 */
package com.obvomex.shop.Mvvm.views.activity.MainActivity

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.MenuItem

import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Use this when creating a menu item target.
 */
internal class
MenuIconTarget3(private val menuItem: MenuItem?, private val activity: NewMainActivity) :
    SimpleTarget<Bitmap>() {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        if (menuItem != null) {
            val bitmapDrawable = BitmapDrawable(activity.resources, resource)
            menuItem.icon = bitmapDrawable
        }
    }

}
