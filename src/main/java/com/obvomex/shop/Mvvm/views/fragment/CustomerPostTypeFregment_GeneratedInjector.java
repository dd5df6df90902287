/*
 * Declares one void method that receives a CustomerPostTypeFregment so an implementer can act on
 * it.
 */
package com.obvomex.shop.Mvvm.views.fragment;

public interface CustomerPostTypeFregment_GeneratedInjector {
  void injectCustomerPostTypeFregment(CustomerPostTypeFregment customerPostTypeFregment);
}
