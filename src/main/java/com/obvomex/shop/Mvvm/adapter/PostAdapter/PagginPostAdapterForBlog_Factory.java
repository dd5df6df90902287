/*
 * Supplies PagginPostAdapterForBlog objects to Dagger with no dependencies; the factory itself is
 * a single shared object, while each get call returns a new adapter.
 */
package com.obvomex.shop.Mvvm.adapter.PostAdapter;

import dagger.internal.Factory;

public final class PagginPostAdapterForBlog_Factory implements Factory<PagginPostAdapterForBlog> {
  @Override
  public PagginPostAdapterForBlog get() {
    return newInstance();
  }

  public static PagginPostAdapterForBlog_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PagginPostAdapterForBlog newInstance() {
    return new PagginPostAdapterForBlog();
  }

  /**
   * The holder class is initialised on the first create call, so the shared factory is built
   * lazily and only once.
   */
  private static final class InstanceHolder {
    private static final PagginPostAdapterForBlog_Factory INSTANCE = new PagginPostAdapterForBlog_Factory();
  }
}
