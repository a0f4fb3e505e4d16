/*
 * Contract the activity's component is cast to for injecting HomeEditSettingActivity.
 */
package com.zalrivia.everytime.ui.home;

public interface HomeEditSettingActivityInjector {
    void injectHomeEditSettingActivity(HomeEditSettingActivity activity);
}
