/*
 * Collects a Kotlin flow of PagingData<AMSPostListValue> and hands each emitted value to
 * fragment.pageView.updateListView inside the collecting coroutine.
 */
package com.obvomex.shop.Mvvm.views.fragment

import androidx.paging.PagingData

import com.obvomex.baselibrary.custompost.AMSPostListValue

import kotlinx.coroutines.flow.FlowCollector

class CustomerBlogDetailsFragmentGetRelatedBlogs21<T>(
    private val fragment: CustomerBlogDetailsFragment
) : FlowCollector<PagingData<AMSPostListValue>> {

    override suspend fun emit(value: PagingData<AMSPostListValue>) {
        fragment.pageView.updateListView(value)
    }
}
