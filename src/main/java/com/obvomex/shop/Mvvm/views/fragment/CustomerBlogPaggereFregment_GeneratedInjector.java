/*
 * Declares one void method that receives a CustomerBlogPaggereFregment for an implementer to work
 * on.
 */
package com.obvomex.shop.Mvvm.views.fragment;

public interface CustomerBlogPaggereFregment_GeneratedInjector {
  void injectCustomerBlogPaggereFregment(
      CustomerBlogPaggereFregment customerBlogPaggereFregment);
}
