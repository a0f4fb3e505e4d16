/*
 * Injection entry point that the activity's component is cast to.
 */
package com.norteto.campuspick.ui;

public interface CommonWebViewActivityInjector {
  void injectCommonWebViewActivity(CPCommonWebViewActivity copy);
}
