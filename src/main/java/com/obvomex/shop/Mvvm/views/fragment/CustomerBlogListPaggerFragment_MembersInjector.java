/*
 * Injects a PagginPostAdapter into a CustomerBlogListPaggerFragment's paggingPostAdapter field.
 * The Provider given at construction is asked for an adapter on each injectMembers call. The
 * static setter does the actual assignment, so it can also be called on its own with a ready
 * adapter.
 */
package com.obvomex.shop.Mvvm.views.fragment;

import com.obvomex.shop.Mvvm.adapter.PostAdapter.PagginPostAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CustomerBlogListPaggerFragment_MembersInjector implements MembersInjector<CustomerBlogListPaggerFragment> {
  private final Provider<PagginPostAdapter> paggingPostAdapterProvider;

  public CustomerBlogListPaggerFragment_MembersInjector(
      Provider<PagginPostAdapter> paggingPostAdapterProvider) {
    this.paggingPostAdapterProvider = paggingPostAdapterProvider;
  }

  public static MembersInjector<CustomerBlogListPaggerFragment> create(
      Provider<PagginPostAdapter> paggingPostAdapterProvider) {
    return new CustomerBlogListPaggerFragment_MembersInjector(paggingPostAdapterProvider);
  }

  @Override
  public void injectMembers(CustomerBlogListPaggerFragment instance) {
    // If get() throws, the setter never runs and the field keeps its previous value.
    injectPaggingPostAdapter(instance, paggingPostAdapterProvider.get());
  }

  public static void injectPaggingPostAdapter(CustomerBlogListPaggerFragment instance,
      PagginPostAdapter paggingPostAdapter) {
    instance.paggingPostAdapter = paggingPostAdapter;
  }
}
