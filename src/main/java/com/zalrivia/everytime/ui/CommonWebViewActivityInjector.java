/*
 * Declares the one call a component uses to inject a CommonWebViewActivity.
 */
package com.zalrivia.everytime.ui;

public abstract interface CommonWebViewActivityInjector {
  public abstract void inject(CommonWebViewActivity activity);
}
