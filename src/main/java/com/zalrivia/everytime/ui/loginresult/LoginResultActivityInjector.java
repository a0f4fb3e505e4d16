/*
 * Contract the activity's component is cast to for injecting LoginResultActivity.
 */
package com.zalrivia.everytime.ui.loginresult;

public interface LoginResultActivityInjector {
    void injectLoginResultActivity(LoginResultActivity activity);
}
