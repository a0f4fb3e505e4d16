/*
 * Declares the member-injection call that the component provides for AdSettingActivity.
 */
package com.zalrivia.everytime.ui.etc;

public interface AdSettingActivityInjector {
  void inject(AdSettingActivity activity);

}
