/*
 * Contract the fragment's component is cast to for injecting MediaImageViewFragment.
 */
package com.zalrivia.everytime.ui.media;

public interface MediaImageViewFragmentInjector {
    void injectMediaImageViewFragment(MediaImageViewFragment fragment);
}
