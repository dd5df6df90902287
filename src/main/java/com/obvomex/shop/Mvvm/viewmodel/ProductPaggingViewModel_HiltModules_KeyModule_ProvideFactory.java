/*
 * Wraps KeyModule.provide for Dagger as a single shared factory with no inputs; each get call
 * returns ProductPaggingViewModel's class-name string.
 */
package com.obvomex.shop.Mvvm.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProductPaggingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ProductPaggingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if provide returns null, so a null entry never reaches the
    // set of names.
    return Preconditions.checkNotNullFromProvides(ProductPaggingViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ProductPaggingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ProductPaggingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
