/*
 * Exposes the ApiServiceForPagging that ProductAppModule's shared INSTANCE provides, as a Dagger
 * factory needing no inputs; each get call asks the module method again rather than keeping a
 * result.
 */
package com.obvomex.shop.Mvvm.di;

import com.obvomex.shop.Mvvm.Data.Network.ApiServiceForPagging;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProductAppModule_ProvidesApiServiceFactory implements Factory<ApiServiceForPagging> {
  @Override
  public ApiServiceForPagging get() {
    return providesApiService();
  }

  public static ProductAppModule_ProvidesApiServiceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ApiServiceForPagging providesApiService() {
    // checkNotNullFromProvides throws if the module method returns null, so a missing service
    // fails here instead of inside a later consumer.
    return Preconditions.checkNotNullFromProvides(ProductAppModule.INSTANCE.providesApiService());
  }

  private static final class InstanceHolder {
    private static final ProductAppModule_ProvidesApiServiceFactory INSTANCE = new ProductAppModule_ProvidesApiServiceFactory();
  }
}
