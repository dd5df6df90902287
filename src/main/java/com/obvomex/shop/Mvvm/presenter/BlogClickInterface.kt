package com.obvomex.shop.Mvvm.presenter

/**
 * Same parameters as PageClickInterface.adapterClick under a different name, so one class can
 * implement both.
 */
interface BlogClickInterface {
    fun adapterClickBlog(value: String, id: String, title: String)
}
