/*
 * Builds MyOrderPaggingViewModel objects for Dagger: create wraps a provider of
 * ApiServiceForPagging, and get resolves that provider and passes the service to newInstance,
 * which can also be called directly with a service.
 */
package com.obvomex.shop.Mvvm.viewmodel;

import com.obvomex.shop.Mvvm.Data.Network.ApiServiceForPagging;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyOrderPaggingViewModel_Factory implements Factory<MyOrderPaggingViewModel> {
  private final Provider<ApiServiceForPagging> apiServiceProvider;

  public MyOrderPaggingViewModel_Factory(Provider<ApiServiceForPagging> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public MyOrderPaggingViewModel get() {
    // The service is fetched from the provider on each get call rather than when the factory is
    // built, so each view model gets the provider's current result.
    return newInstance(apiServiceProvider.get());
  }

  public static MyOrderPaggingViewModel_Factory create(
      Provider<ApiServiceForPagging> apiServiceProvider) {
    return new MyOrderPaggingViewModel_Factory(apiServiceProvider);
  }

  public static MyOrderPaggingViewModel newInstance(ApiServiceForPagging apiService) {
    return new MyOrderPaggingViewModel(apiService);
  }
}
