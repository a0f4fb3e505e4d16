package com.zalrivia.everytime.ui.chat.lettersetting;

/**
 * The method Hilt_UnknownLetterSettingFragment calls on its component to inject itself, from
 * whichever onAttach runs first.
 */
public interface UnknownLetterSettingFragmentInjector {
    void inject(UnknownLetterSettingFragment fragment);
}
