package com.obvomex.shop.Mvvm.model.response.DashboardResponse

import com.obvomex.shop.Mvvm.model.response.CustomerBlogListResponse.BlogImages
import com.obvomex.shop.Mvvm.model.response.CustomerBlogListResponse.Rendered

/**
 * One section of the async dashboard. No caller reads a section field yet; the dashboard
 * adapters show the section's posts and pages as Values.
 */
class DashboardResponseModel {

    /**
     * One post or page shown in a dashboard section. id is a string because it travels as a
     * bundle string; blog_categories holds category ids.
     */
    data class Values(
        val id: String? = null,
        val link: String? = null,
        val date: String? = null,
        val title: Rendered? = null,
        val content: Rendered? = null,
        val featured_image_src: String? = null,
        val blog_images: BlogImages? = null,
        val blog_categories: List<Int>? = null
    )
}
