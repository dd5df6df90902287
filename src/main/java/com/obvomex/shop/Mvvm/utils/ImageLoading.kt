package com.obvomex.shop.Mvvm.utils

import android.content.Context
import android.widget.ImageView

import androidx.swiperefreshlayout.widget.CircularProgressDrawable

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

/** A spinning placeholder shown while an image loads. */
fun Context.getProgressDrawable(): CircularProgressDrawable =
    CircularProgressDrawable(this).apply {
        strokeWidth = 5f
        centerRadius = 30f
        start()
    }

@JvmName("progressDrawableOf")
fun getProgressDrawable(context: Context): CircularProgressDrawable = context.getProgressDrawable()

/** Loads a URL into the view with Glide, showing the spinner meanwhile. */
fun ImageView.loadImage(url: String?) {
    Glide.with(context)
        .setDefaultRequestOptions(RequestOptions().placeholder(context.getProgressDrawable()))
        .load(url)
        .into(this)
}

@JvmName("loadImageInto")
fun loadImage(imageView: ImageView, url: String?) = imageView.loadImage(url)

/** As [loadImage], cropped to fill the view; an empty URL leaves the placeholder. */
fun ImageView.loadImageWithCenterCrop(url: String?) {
    Glide.with(context)
        .setDefaultRequestOptions(RequestOptions().placeholder(context.getProgressDrawable()))
        .load(url)
        .centerCrop()
        .into(this)
}
