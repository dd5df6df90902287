/*
 * Callback passing seven Strings, objects through date. They all share one type, so argument order
 * matters.
 */
package com.obvomex.shop.Mvvm.presenter

interface MenuClickInterface {
    fun menuClick(
        objects: String,
        type: String,
        url: String,
        object_id: String,
        post_content: String,
        title: String,
        date: String
    )
}
