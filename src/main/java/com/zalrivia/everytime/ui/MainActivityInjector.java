/*
 * Declares the one call a component uses to inject a MainActivity.
 */
package com.zalrivia.everytime.ui;

public abstract interface MainActivityInjector {
  public abstract void inject(MainActivity activity);
}
