/*
 * Callback passing link, slug, body, date and page_id, all as Strings.
 */
package com.obvomex.shop.Mvvm.presenter

interface MenuClickIncludeInterface {
    fun menuClickInclude(
        link: String,
        slug: String,
        body: String,
        date: String,
        page_id: String
    )
}
