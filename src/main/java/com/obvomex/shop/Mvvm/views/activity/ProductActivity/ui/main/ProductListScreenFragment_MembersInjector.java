/*
 * Fills a ProductListScreenFragment's pagginProductAdapter field as a dagger MembersInjector.
 * injectMembers takes one adapter from the stored Provider and passes it to the public static
 * setter, which callers already holding an adapter can also use without a Provider.
 */
package com.obvomex.shop.Mvvm.views.activity.ProductActivity.ui.main;

import com.obvomex.shop.Mvvm.adapter.ProductPaggingAdapter.PagginProductAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProductListScreenFragment_MembersInjector implements MembersInjector<ProductListScreenFragment> {
  private final Provider<PagginProductAdapter> pagginProductAdapterProvider;

  public ProductListScreenFragment_MembersInjector(
      Provider<PagginProductAdapter> pagginProductAdapterProvider) {
    this.pagginProductAdapterProvider = pagginProductAdapterProvider;
  }

  public static MembersInjector<ProductListScreenFragment> create(
      Provider<PagginProductAdapter> pagginProductAdapterProvider) {
    return new ProductListScreenFragment_MembersInjector(pagginProductAdapterProvider);
  }

  @Override
  public void injectMembers(ProductListScreenFragment instance) {
    // get() runs on every injectMembers call; whether that yields a new or a shared adapter
    // depends on the Provider.
    injectPagginProductAdapter(instance, pagginProductAdapterProvider.get());
  }

  public static void injectPagginProductAdapter(ProductListScreenFragment instance,
      PagginProductAdapter pagginProductAdapter) {
    // Assigns the field directly, so it cannot be private; a null argument is stored as given.
    instance.pagginProductAdapter = pagginProductAdapter;
  }
}
