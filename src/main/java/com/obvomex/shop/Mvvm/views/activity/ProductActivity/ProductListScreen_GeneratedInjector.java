/*
 * Declares one void hook taking a ProductListScreen, so any result flows back only through changes
 * to that object.
 */
package com.obvomex.shop.Mvvm.views.activity.ProductActivity;

public interface ProductListScreen_GeneratedInjector {
  void injectProductListScreen(ProductListScreen productListScreen);
}
