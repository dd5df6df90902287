package com.obvomex.shop.Mvvm.model.response.DashboardResponse

import com.obvomex.shop.Mvvm.model.response.CustomerBlogListResponse.BlogImages
import com.obvomex.shop.Mvvm.model.response.CustomerBlogListResponse.Rendered

/**
 * One section of the async dashboard: its type (blog_banner, recent_blogs, pages, new_products,
 * sale_products, featured_products, product_categories, blog_categories), heading label, order
 * and items.
 */
class DashboardResponseModel(
    val type: String? = null,
    val label: String? = null,
    val position: String? = null,
    val value: List<Values>? = null
) {

    /**
     * One post, page, product or product category shown in a dashboard section. id is a string
     * because it travels as a bundle string; blog_categories holds category ids. Products and
     * categories carry their store fields (images for products, image for categories).
     */
    data class Values(
        val id: String? = null,
        val link: String? = null,
        val date: String? = null,
        val title: Rendered? = null,
        val content: Rendered? = null,
        val featured_image_src: String? = null,
        val blog_images: BlogImages? = null,
        val blog_categories: List<Int>? = null,
        val name: String? = null,
        val permalink: String? = null,
        val type: String? = null,
        val price: String? = null,
        val regular_price: String? = null,
        val sale_price: String? = null,
        val on_sale: String? = null,
        val tax_status: String? = null,
        val manage_stock: String? = null,
        val stock_status: String? = null,
        val stock_quantity: String? = null,
        val backorders: String? = null,
        val sku: String? = null,
        val description: String? = null,
        val short_description: String? = null,
        val related_ids: List<Int>? = null,
        val average_rating: String? = null,
        val rating_count: String? = null,
        val ams_price_to_display: String? = null,
        val ams_product_discount_percentage: String? = null,
        val images: List<Image>? = null,
        val image: Image? = null
    )

    data class Image(val src: String? = null)
}
