/*
 * Declares one void method that takes a CustomerBlogSearchActivity and acts on that instance
 * rather than returning one.
 */
package com.obvomex.shop.Mvvm.views.activity.BlogSearch;

public interface CustomerBlogSearchActivity_GeneratedInjector {
  void injectCustomerBlogSearchActivity(CustomerBlogSearchActivity customerBlogSearchActivity);
}
