package com.obvomex.shop.Mvvm.model.response.ProductPaggingViewModel

import com.obvomex.shop.Mvvm.model.response.CustomerBlogListResponse.BlogImages
import com.obvomex.shop.Mvvm.model.response.CustomerBlogListResponse.Rendered

/**
 * One product of a page of the store's product list, under the store API's JSON names. title is
 * the post-style name that some product routes send in place of name. A variable product lists its
 * attributes and variation ids; a variation has its own image.
 */
data class ProductPaggingResonseModel(
    val id: Int? = null,
    val name: String? = null,
    val title: Rendered? = null,
    val permalink: String? = null,
    val type: String? = null,
    val sku: String? = null,
    val description: String? = null,
    val short_description: String? = null,
    val price: String? = null,
    val regular_price: String? = null,
    val sale_price: String? = null,
    val on_sale: Boolean? = null,
    val tax_status: String? = null,
    val manage_stock: Boolean? = null,
    val stock_quantity: Any? = null,
    val stock_status: String? = null,
    val backorders: String? = null,
    val average_rating: String? = null,
    val rating_count: Int? = null,
    val related_ids: List<Int>? = null,
    val images: List<BlogImages>? = null,
    val ams_price_to_display: String? = null,
    val ams_product_discount_percentage: Any? = null,
    val attributes: List<com.obvomex.shop.Mvvm.model.response.ProductResponse.ProductAttribute>? = null,
    val variations: List<Int>? = null,
    val image: BlogImages? = null
)
