/*
 * Holds display switches for posts. Each Int flag defaults to 0 except
 * enable_web_view_interface_bool, which defaults to 1; the two strings default to empty.
 */
package com.obvomex.shop.Mvvm.model.response.PortalResponseModel

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor.
 */
data class PostSettings(
    val show_related_posts: Int?=0,
    val enable_post_search: Int?=0,
    val enable_web_view_interface_bool: Int?=1,
    val posts_view_style: String?="",
    val show_additional_information_bool: Int?=0,
    val show_categories: Int?=0,
    val show_tags: Int?=0,
    val show_author: Int?=0,
    val show_publish_date: Int?=0,
    val related_to: String?=""
)
