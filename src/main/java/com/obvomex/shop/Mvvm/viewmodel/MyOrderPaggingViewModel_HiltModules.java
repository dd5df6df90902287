/*
 * Holds two Dagger modules for MyOrderPaggingViewModel: BindsModule puts the view model into a map
 * of ViewModel keyed by its full class name, and KeyModule adds the same name to a set of strings.
 */
package com.obvomex.shop.Mvvm.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MyOrderPaggingViewModel_HiltModules {
  private MyOrderPaggingViewModel_HiltModules() {
  }

  @Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * This map key and the string KeyModule.provide returns are the same literal; both must be
     * edited together if the class is renamed or moved.
     */
    @Binds
    @IntoMap
    @StringKey(value = "com.obvomex.shop.Mvvm.viewmodel.MyOrderPaggingViewModel")
    public abstract ViewModel binds(MyOrderPaggingViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.obvomex.shop.Mvvm.viewmodel.MyOrderPaggingViewModel";
    }
  }
}
