/*
 * Declares a single void hook that receives a CustomerSortActivity, leaving any work on it to the
 * implementer.
 */
package com.obvomex.shop.Mvvm.views.activity.FilterAndSort;

public interface CustomerSortActivity_GeneratedInjector {
  void injectCustomerSortActivity(CustomerSortActivity customerSortActivity);
}
