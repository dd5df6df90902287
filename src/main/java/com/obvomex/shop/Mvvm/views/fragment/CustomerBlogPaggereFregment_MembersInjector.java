/*
 * Gives a CustomerBlogPaggereFregment both a PagginPostAdapter and a PagginProductAdapter. Two
 * Providers are kept from construction. injectMembers draws one value from each and hands them to
 * separate static setters, each of which writes one field of the instance.
 */
package com.obvomex.shop.Mvvm.views.fragment;

import com.obvomex.shop.Mvvm.adapter.PostAdapter.PagginPostAdapter;
import com.obvomex.shop.Mvvm.adapter.ProductPaggingAdapter.PagginProductAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CustomerBlogPaggereFregment_MembersInjector implements MembersInjector<CustomerBlogPaggereFregment> {
  private final Provider<PagginPostAdapter> paggingPostAdapterProvider;

  private final Provider<PagginProductAdapter> pagginProductAdapterProvider;

  public CustomerBlogPaggereFregment_MembersInjector(
      Provider<PagginPostAdapter> paggingPostAdapterProvider,
      Provider<PagginProductAdapter> pagginProductAdapterProvider) {
    this.paggingPostAdapterProvider = paggingPostAdapterProvider;
    this.pagginProductAdapterProvider = pagginProductAdapterProvider;
  }

  public static MembersInjector<CustomerBlogPaggereFregment> create(
      Provider<PagginPostAdapter> paggingPostAdapterProvider,
      Provider<PagginProductAdapter> pagginProductAdapterProvider) {
    return new CustomerBlogPaggereFregment_MembersInjector(paggingPostAdapterProvider, pagginProductAdapterProvider);
  }

  @Override
  public void injectMembers(CustomerBlogPaggereFregment instance) {
    // The post adapter is fetched and assigned before the product Provider is called. If the
    // second get() fails, the post field already holds its new adapter while the product field
    // keeps its old value.
    injectPaggingPostAdapter(instance, paggingPostAdapterProvider.get());
    injectPagginProductAdapter(instance, pagginProductAdapterProvider.get());
  }

  public static void injectPaggingPostAdapter(CustomerBlogPaggereFregment instance,
      PagginPostAdapter paggingPostAdapter) {
    instance.paggingPostAdapter = paggingPostAdapter;
  }

  public static void injectPagginProductAdapter(CustomerBlogPaggereFregment instance,
      PagginProductAdapter pagginProductAdapter) {
    instance.pagginProductAdapter = pagginProductAdapter;
  }
}
