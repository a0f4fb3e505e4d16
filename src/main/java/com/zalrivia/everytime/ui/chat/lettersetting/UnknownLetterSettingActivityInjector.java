package com.zalrivia.everytime.ui.chat.lettersetting;

/**
 * The method UnknownLetterSettingActivityContextListener calls on the activity component to inject
 * the activity.
 */
public interface UnknownLetterSettingActivityInjector {
    void inject(UnknownLetterSettingActivity activity);
}
