/*
 * Declares one void hook that passes a CustomerMyOrdersFragment to an implementer to act on.
 */
package com.obvomex.shop.Mvvm.views.fragment;

public interface CustomerMyOrdersFragment_GeneratedInjector {
  void injectCustomerMyOrdersFragment(CustomerMyOrdersFragment customerMyOrdersFragment);
}
