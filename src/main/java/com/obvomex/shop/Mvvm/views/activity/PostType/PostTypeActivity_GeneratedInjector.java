/*
 * Declares a single void method that receives a PostTypeActivity; the implementer decides what it
 * does with it.
 */
package com.obvomex.shop.Mvvm.views.activity.PostType;

public interface PostTypeActivity_GeneratedInjector {
  void injectPostTypeActivity(PostTypeActivity postTypeActivity);
}
