/*
 * Declares one void method handing a NewMainActivity to an implementer, which can only affect it
 * by changing that object.
 */
package com.obvomex.shop.Mvvm.views.activity.MainActivity;

public interface NewMainActivity_GeneratedInjector {
  void injectNewMainActivity(NewMainActivity newMainActivity);
}
