/*
 * Contract the fragment's component is cast to for injecting MediaVideoViewFragment.
 */
package com.zalrivia.everytime.ui.media;

public interface MediaVideoViewFragmentInjector {
    void injectMediaVideoViewFragment(MediaVideoViewFragment fragment);
}
