package com.obvomex.shop.Mvvm.presenter

import com.obvomex.shop.Mvvm.model.response.CustomerBlogListResponse.BlogListResponseModel

/**
 * Same parameters as PageClickInterface.adapterClick under a different name, so one class can
 * implement both. A post list also reports the tapped post (or sub-category post) by position.
 */
interface BlogClickInterface {
    fun adapterClickBlog(value: String, id: String, title: String)
    fun blogItemPosition(resultList: List<BlogListResponseModel>, position: Int) {}
    fun blogSubCatItemPosition(resultList: List<BlogListResponseModel>, position: Int) {}
}
