package com.obvomex.shop.Mvvm.model.response.Pages

import com.obvomex.shop.Mvvm.model.response.CustomerBlogListResponse.Rendered

/**
 * One WordPress page of the pages list: its link for the web view, and title and content for the
 * native view.
 */
data class PagesData(
    val id: Int? = null,
    val link: String? = null,
    val date: String? = null,
    val title: Rendered? = null,
    val content: Rendered? = null
)
