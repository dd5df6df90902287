package com.obvomex.shop.Mvvm.model.response.CustomerBlogListResponse

/**
 * A WordPress text object such as a post's or page's title or content. rendered holds the HTML
 * the site produced.
 */
data class Rendered(
    val rendered: String? = null
)
