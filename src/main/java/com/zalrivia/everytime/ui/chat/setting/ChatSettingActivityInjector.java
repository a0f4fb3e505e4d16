/*
 * Declares the member-injection call that the dependency component provides for
 * ChatSettingActivity.
 */
package com.zalrivia.everytime.ui.chat.setting;

public interface ChatSettingActivityInjector {
  void inject(ChatSettingActivity activity);

}
