/*
 * Builds ProductPaggingViewModel objects for Dagger: create wraps a provider of
 * ApiServiceForPagging, and get resolves that provider and hands the service to newInstance, which
 * can also be called directly with a service.
 */
package com.obvomex.shop.Mvvm.viewmodel;

import com.obvomex.shop.Mvvm.Data.Network.ApiServiceForPagging;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProductPaggingViewModel_Factory implements Factory<ProductPaggingViewModel> {
  private final Provider<ApiServiceForPagging> apiServiceProvider;

  public ProductPaggingViewModel_Factory(Provider<ApiServiceForPagging> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public ProductPaggingViewModel get() {
    // The service comes from the provider at each get call, not when the factory is built, so each
    // view model gets the provider's result at that moment.
    return newInstance(apiServiceProvider.get());
  }

  public static ProductPaggingViewModel_Factory create(
      Provider<ApiServiceForPagging> apiServiceProvider) {
    return new ProductPaggingViewModel_Factory(apiServiceProvider);
  }

  public static ProductPaggingViewModel newInstance(ApiServiceForPagging apiService) {
    return new ProductPaggingViewModel(apiService);
  }
}
