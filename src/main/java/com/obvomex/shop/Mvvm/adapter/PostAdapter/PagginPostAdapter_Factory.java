/*
 * Supplies PagginPostAdapter objects to Dagger; one shared factory serves all callers, and each
 * get call builds a fresh adapter.
 */
package com.obvomex.shop.Mvvm.adapter.PostAdapter;

import dagger.internal.Factory;

public final class PagginPostAdapter_Factory implements Factory<PagginPostAdapter> {
  @Override
  public PagginPostAdapter get() {
    return newInstance();
  }

  public static PagginPostAdapter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PagginPostAdapter newInstance() {
    return new PagginPostAdapter();
  }

  /**
   * The holder class delays building the shared factory until create first reads it.
   */
  private static final class InstanceHolder {
    private static final PagginPostAdapter_Factory INSTANCE = new PagginPostAdapter_Factory();
  }
}
