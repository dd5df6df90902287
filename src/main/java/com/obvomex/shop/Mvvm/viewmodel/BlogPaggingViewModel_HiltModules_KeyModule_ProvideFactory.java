/*
 * Wraps KeyModule.provide for Dagger as one shared factory that needs no inputs, returning
 * BlogPaggingViewModel's class-name string on each get call.
 */
package com.obvomex.shop.Mvvm.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BlogPaggingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static BlogPaggingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if provide returns null, so the set never receives a null
    // key.
    return Preconditions.checkNotNullFromProvides(BlogPaggingViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final BlogPaggingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BlogPaggingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
