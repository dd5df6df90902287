/*
 * Declares one void hook that hands a CustomerBlogListPaggerFragment to an implementer to act on
 * in place.
 */
package com.obvomex.shop.Mvvm.views.fragment;

public interface CustomerBlogListPaggerFragment_GeneratedInjector {
  void injectCustomerBlogListPaggerFragment(
      CustomerBlogListPaggerFragment customerBlogListPaggerFragment);
}
