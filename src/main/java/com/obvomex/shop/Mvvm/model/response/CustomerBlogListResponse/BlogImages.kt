package com.obvomex.shop.Mvvm.model.response.CustomerBlogListResponse

/**
 * Links to a post's featured image in two of the site's sizes. Lists fall back to them when
 * featured_image_src is empty.
 */
data class BlogImages(
    val medium: String? = null,
    val large: String? = null
)
