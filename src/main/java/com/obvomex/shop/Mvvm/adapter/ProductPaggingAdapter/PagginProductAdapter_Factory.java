/*
 * Supplies PagginProductAdapter objects to Dagger with no dependencies; a single shared factory is
 * reused, and each get call returns a new adapter.
 */
package com.obvomex.shop.Mvvm.adapter.ProductPaggingAdapter;

import dagger.internal.Factory;

public final class PagginProductAdapter_Factory implements Factory<PagginProductAdapter> {
  @Override
  public PagginProductAdapter get() {
    return newInstance();
  }

  public static PagginProductAdapter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PagginProductAdapter newInstance() {
    return new PagginProductAdapter();
  }

  /**
   * The holder class is initialised only on the first create call, so the factory is built lazily
   * and once.
   */
  private static final class InstanceHolder {
    private static final PagginProductAdapter_Factory INSTANCE = new PagginProductAdapter_Factory();
  }
}
