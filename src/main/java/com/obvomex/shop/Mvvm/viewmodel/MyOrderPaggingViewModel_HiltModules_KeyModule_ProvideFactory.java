/*
 * Wraps KeyModule.provide for Dagger as one shared, input-free factory; each get call returns
 * MyOrderPaggingViewModel's class-name string.
 */
package com.obvomex.shop.Mvvm.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MyOrderPaggingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MyOrderPaggingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws when provide returns null, so the set of names cannot
    // receive a null entry.
    return Preconditions.checkNotNullFromProvides(MyOrderPaggingViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final MyOrderPaggingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MyOrderPaggingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
