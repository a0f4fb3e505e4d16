/*
 * Contract the fragment's component is cast to for injecting HomeFragment.
 */
package com.zalrivia.everytime.ui.home;

public interface HomeFragmentInjector {
    void injectHomeFragment(HomeFragment fragment);
}
