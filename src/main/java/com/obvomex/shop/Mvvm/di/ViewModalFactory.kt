/*
 * Returns a BlogListViewModel for whatever class is requested, so it should be asked only for that
 * view model.
 */
package com.obvomex.shop.Mvvm.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.obvomex.shop.Mvvm.Data.Repository.DetailsRepository
import com.obvomex.shop.Mvvm.views.activity.BlogList.BlogListViewModel

/**
 * Builds BlogListViewModel over the given repository.
 */
class ViewModalFactory(private val repository: DetailsRepository) : ViewModelProvider.Factory {
    /**
     * Because the cast is unchecked, a request for another type fails only where the caller uses
     * the result.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = BlogListViewModel(repository) as T
}
