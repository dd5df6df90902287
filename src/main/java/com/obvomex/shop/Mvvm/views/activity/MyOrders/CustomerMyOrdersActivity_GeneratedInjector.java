/*
 * Declares one void hook through which an implementer is given a CustomerMyOrdersActivity instance
 * to work on.
 */
package com.obvomex.shop.Mvvm.views.activity.MyOrders;

public interface CustomerMyOrdersActivity_GeneratedInjector {
  void injectCustomerMyOrdersActivity(CustomerMyOrdersActivity customerMyOrdersActivity);
}
