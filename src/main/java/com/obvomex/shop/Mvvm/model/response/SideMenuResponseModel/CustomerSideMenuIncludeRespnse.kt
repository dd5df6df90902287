package com.obvomex.shop.Mvvm.model.response.SideMenuResponseModel

import com.obvomex.shop.Mvvm.model.response.CustomerBlogListResponse.Rendered

/**
 * One page of the side menu: its id, link, slug, date, title and content.
 */
class CustomerSideMenuIncludeRespnse(
    val id: Int? = 0,
    val link: String? = "",
    val slug: String? = "",
    val date: String? = "",
    val title: Rendered? = null,
    val content: Rendered? = null
)
