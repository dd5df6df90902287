/*
 * Holds two Dagger modules for BlogPaggingViewModel: BindsModule puts the view model into a map of
 * ViewModel keyed by its full class name, and KeyModule adds the same name to a set of strings.
 */
package com.obvomex.shop.Mvvm.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class BlogPaggingViewModel_HiltModules {
  private BlogPaggingViewModel_HiltModules() {
  }

  @Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * The map key and the string returned by KeyModule.provide are the same literal; they must
     * change together if the class is renamed or moved.
     */
    @Binds
    @IntoMap
    @StringKey(value = "com.obvomex.shop.Mvvm.viewmodel.BlogPaggingViewModel")
    public abstract ViewModel binds(BlogPaggingViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.obvomex.shop.Mvvm.viewmodel.BlogPaggingViewModel";
    }
  }
}
