/*
 * Supplies a CustomerBlogListFragment with its paggingPostAdapter. The constructor or create keeps
 * a Provider, and each injectMembers call draws one PagginPostAdapter from it and routes it
 * through the static setter, which writes the field.
 */
package com.obvomex.shop.Mvvm.views.fragment;

import com.obvomex.shop.Mvvm.adapter.PostAdapter.PagginPostAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CustomerBlogListFragment_MembersInjector implements MembersInjector<CustomerBlogListFragment> {
  private final Provider<PagginPostAdapter> paggingPostAdapterProvider;

  public CustomerBlogListFragment_MembersInjector(
      Provider<PagginPostAdapter> paggingPostAdapterProvider) {
    this.paggingPostAdapterProvider = paggingPostAdapterProvider;
  }

  public static MembersInjector<CustomerBlogListFragment> create(
      Provider<PagginPostAdapter> paggingPostAdapterProvider) {
    return new CustomerBlogListFragment_MembersInjector(paggingPostAdapterProvider);
  }

  @Override
  public void injectMembers(CustomerBlogListFragment instance) {
    injectPaggingPostAdapter(instance, paggingPostAdapterProvider.get());
  }

  public static void injectPaggingPostAdapter(CustomerBlogListFragment instance,
      PagginPostAdapter paggingPostAdapter) {
    // A plain field write with no check, so the field must be non-private and a repeated injection
    // overwrites the earlier adapter.
    instance.paggingPostAdapter = paggingPostAdapter;
  }
}
