/*
 * Holds two Dagger modules for MyAppsPaggingViewModel: BindsModule enters the view model into a
 * map of ViewModel keyed by its full class name, and KeyModule adds that same name to a set of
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

public final class MyAppsPaggingViewModel_HiltModules {
  private MyAppsPaggingViewModel_HiltModules() {
  }

  @Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * The key here and the string in KeyModule.provide are identical literals; renaming or moving
     * the class requires updating both.
     */
    @Binds
    @IntoMap
    @StringKey(value = "com.obvomex.shop.Mvvm.viewmodel.MyAppsPaggingViewModel")
    public abstract ViewModel binds(MyAppsPaggingViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.obvomex.shop.Mvvm.viewmodel.MyAppsPaggingViewModel";
    }
  }
}
