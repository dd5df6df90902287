/*
 * Holds two Dagger modules for PostPaggingViewModel: BindsModule places the view model into a map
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

public final class PostPaggingViewModel_HiltModules {
  private PostPaggingViewModel_HiltModules() {
  }

  @Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * This key and the string from KeyModule.provide are identical literals; renaming or moving
     * the class means changing both together.
     */
    @Binds
    @IntoMap
    @StringKey(value = "com.obvomex.shop.Mvvm.viewmodel.PostPaggingViewModel")
    public abstract ViewModel binds(PostPaggingViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.obvomex.shop.Mvvm.viewmodel.PostPaggingViewModel";
    }
  }
}
