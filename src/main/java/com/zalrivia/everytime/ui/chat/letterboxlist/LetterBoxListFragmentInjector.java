/*
 * The injection method that Hilt_LetterBoxListFragment calls on its component with itself cast to
 * LetterBoxListFragment.
 */
package com.zalrivia.everytime.ui.chat.letterboxlist;

public interface LetterBoxListFragmentInjector {
    void inject(LetterBoxListFragment fragment);
}
