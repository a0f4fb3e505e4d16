/*
 * Declares the member-injection call that the component provides for
 * AdSettingActivity.AdSettingFragment.
 */
package com.zalrivia.everytime.ui.etc;

public interface AdSettingFragmentInjector {

  void inject(AdSettingActivity.AdSettingFragment fragmentImpl);

}
