/*
 * Supplies MyOrderListPageAdapter objects to Dagger with no dependencies; one factory object is
 * shared, but each get call builds a new adapter.
 */
package com.obvomex.shop.Mvvm.adapter.MyOrders;

import dagger.internal.Factory;

public final class MyOrderListPageAdapter_Factory implements Factory<MyOrderListPageAdapter> {
  @Override
  public MyOrderListPageAdapter get() {
    return newInstance();
  }

  public static MyOrderListPageAdapter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MyOrderListPageAdapter newInstance() {
    return new MyOrderListPageAdapter();
  }

  /**
   * The holder class is initialised only when create first reads it, so the single factory is
   * created lazily and once.
   */
  private static final class InstanceHolder {
    private static final MyOrderListPageAdapter_Factory INSTANCE = new MyOrderListPageAdapter_Factory();
  }
}
