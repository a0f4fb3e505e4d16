/*
 * Contract the activity's component is cast to for injecting MediaViewActivity.
 */
package com.zalrivia.everytime.ui.media;

public interface MediaViewActivityInjector {
    void injectMediaViewActivity(MediaViewActivity activity);
}
