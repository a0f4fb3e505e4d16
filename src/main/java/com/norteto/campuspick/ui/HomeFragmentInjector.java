/*
 * Injection entry point that the fragment's component is cast to.
 */
package com.norteto.campuspick.ui;

public interface HomeFragmentInjector {
  void injectHomeFragment(CPHomeFragment copy);
}
