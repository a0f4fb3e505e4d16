/*
 * The injection call that both onAttach overloads of Hilt_JoinLetterBoxBottomSheet make on its
 * component; it takes no argument.
 */
package com.zalrivia.everytime.ui.chat.letterboxjoin;

public interface JoinLetterBoxBottomSheetInjector {
    void inject();
}
