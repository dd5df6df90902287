/*
 * Declares one void method through which an implementer receives a CustomerBlogListActivity to act
 * on in place.
 */
package com.obvomex.shop.Mvvm.views.activity.BlogList;

public interface CustomerBlogListActivity_GeneratedInjector {
  void injectCustomerBlogListActivity(CustomerBlogListActivity customerBlogListActivity);
}
