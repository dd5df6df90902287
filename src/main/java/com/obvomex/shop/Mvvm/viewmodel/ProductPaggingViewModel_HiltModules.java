/*
 * Holds two Dagger modules for ProductPaggingViewModel: BindsModule enters the view model into a
 * map of ViewModel keyed by its full class name, and KeyModule adds the same name to a set of
 * strings.
 */
package com.obvomex.shop.Mvvm.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ProductPaggingViewModel_HiltModules {
  private ProductPaggingViewModel_HiltModules() {
  }

  @Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * The map key and the literal in KeyModule.provide must stay identical; both need updating if
     * the class is renamed or moved.
     */
    @Binds
    @IntoMap
    @StringKey(value = "com.obvomex.shop.Mvvm.viewmodel.ProductPaggingViewModel")
    public abstract ViewModel binds(ProductPaggingViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.obvomex.shop.Mvvm.viewmodel.ProductPaggingViewModel";
    }
  }
}
