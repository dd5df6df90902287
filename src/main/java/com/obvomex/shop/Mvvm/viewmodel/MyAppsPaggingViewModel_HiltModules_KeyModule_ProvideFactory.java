/*
 * Wraps KeyModule.provide for Dagger as a single shared factory with no inputs; each get call
 * returns MyAppsPaggingViewModel's class-name string.
 */
package com.obvomex.shop.Mvvm.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MyAppsPaggingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MyAppsPaggingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if provide returns null, so a null string never reaches the
    // string set.
    return Preconditions.checkNotNullFromProvides(MyAppsPaggingViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final MyAppsPaggingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MyAppsPaggingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
