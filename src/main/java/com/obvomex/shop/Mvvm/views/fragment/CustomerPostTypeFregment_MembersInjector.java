/*
 * Installs a PagginPostAdapter and a PagginProductAdapter into a CustomerPostTypeFregment. Each
 * injectMembers call asks the two stored Providers in turn for one value each and passes the
 * values to two static setters, each writing its own field. The setters also work alone for
 * callers that already have the adapters.
 */
package com.obvomex.shop.Mvvm.views.fragment;

import com.obvomex.shop.Mvvm.adapter.PostAdapter.PagginPostAdapter;
import com.obvomex.shop.Mvvm.adapter.ProductPaggingAdapter.PagginProductAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CustomerPostTypeFregment_MembersInjector implements MembersInjector<CustomerPostTypeFregment> {
  private final Provider<PagginPostAdapter> paggingPostAdapterProvider;

  private final Provider<PagginProductAdapter> pagginProductAdapterProvider;

  public CustomerPostTypeFregment_MembersInjector(
      Provider<PagginPostAdapter> paggingPostAdapterProvider,
      Provider<PagginProductAdapter> pagginProductAdapterProvider) {
    this.paggingPostAdapterProvider = paggingPostAdapterProvider;
    this.pagginProductAdapterProvider = pagginProductAdapterProvider;
  }

  public static MembersInjector<CustomerPostTypeFregment> create(
      Provider<PagginPostAdapter> paggingPostAdapterProvider,
      Provider<PagginProductAdapter> pagginProductAdapterProvider) {
    return new CustomerPostTypeFregment_MembersInjector(paggingPostAdapterProvider, pagginProductAdapterProvider);
  }

  @Override
  public void injectMembers(CustomerPostTypeFregment instance) {
    // The post adapter goes in first and the product adapter second, so an exception from the
    // second get() leaves the first field already updated.
    injectPaggingPostAdapter(instance, paggingPostAdapterProvider.get());
    injectPagginProductAdapter(instance, pagginProductAdapterProvider.get());
  }

  public static void injectPaggingPostAdapter(CustomerPostTypeFregment instance,
      PagginPostAdapter paggingPostAdapter) {
    instance.paggingPostAdapter = paggingPostAdapter;
  }

  public static void injectPagginProductAdapter(CustomerPostTypeFregment instance,
      PagginProductAdapter pagginProductAdapter) {
    // This is a direct field write, so the field must be reachable from this package, and a
    // repeated call replaces the earlier adapter.
    instance.pagginProductAdapter = pagginProductAdapter;
  }
}
