/*
 * Declares the member-injection call that the component provides for PasscodePreferencesActivity.
 */
package com.zalrivia.everytime.ui.etc;

public interface PasscodePreferencesActivityInjector {
  void inject(PasscodePreferencesActivity activity);

}
