/*
 * Declares one void method through which an implementer receives a ProductListScreenFragment to
 * act on in place.
 */
package com.obvomex.shop.Mvvm.views.activity.ProductActivity.ui.main;

public interface ProductListScreenFragment_GeneratedInjector {
  void injectProductListScreenFragment(ProductListScreenFragment productListScreenFragment);
}
