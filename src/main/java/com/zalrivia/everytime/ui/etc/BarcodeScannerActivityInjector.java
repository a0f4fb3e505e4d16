/*
 * Declares the member-injection call that the component provides for BarcodeScannerActivity.
 */
package com.zalrivia.everytime.ui.etc;

public interface BarcodeScannerActivityInjector {
  void inject(BarcodeScannerActivity activity);

}
