/*
 * Sets the myOrderListPageAdapter field of a CustomerMyOrdersFragment. injectMembers fetches one
 * MyOrderListPageAdapter from the Provider saved by create or the constructor, then delegates to
 * the static setter, which other callers can use to install an adapter without a Provider.
 */
package com.obvomex.shop.Mvvm.views.fragment;

import com.obvomex.shop.Mvvm.adapter.MyOrders.MyOrderListPageAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CustomerMyOrdersFragment_MembersInjector implements MembersInjector<CustomerMyOrdersFragment> {
  private final Provider<MyOrderListPageAdapter> myOrderListPageAdapterProvider;

  public CustomerMyOrdersFragment_MembersInjector(
      Provider<MyOrderListPageAdapter> myOrderListPageAdapterProvider) {
    this.myOrderListPageAdapterProvider = myOrderListPageAdapterProvider;
  }

  public static MembersInjector<CustomerMyOrdersFragment> create(
      Provider<MyOrderListPageAdapter> myOrderListPageAdapterProvider) {
    return new CustomerMyOrdersFragment_MembersInjector(myOrderListPageAdapterProvider);
  }

  @Override
  public void injectMembers(CustomerMyOrdersFragment instance) {
    injectMyOrderListPageAdapter(instance, myOrderListPageAdapterProvider.get());
  }

  public static void injectMyOrderListPageAdapter(CustomerMyOrdersFragment instance,
      MyOrderListPageAdapter myOrderListPageAdapter) {
    // Overwrites any adapter already in the field; no null check is made.
    instance.myOrderListPageAdapter = myOrderListPageAdapter;
  }
}
