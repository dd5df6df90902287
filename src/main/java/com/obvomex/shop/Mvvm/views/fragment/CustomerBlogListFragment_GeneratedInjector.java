/*
 * Declares one void method that receives a CustomerBlogListFragment so an implementer can act on
 * that instance.
 */
package com.obvomex.shop.Mvvm.views.fragment;

public interface CustomerBlogListFragment_GeneratedInjector {
  void injectCustomerBlogListFragment(CustomerBlogListFragment customerBlogListFragment);
}
