/*
 * Component contract that injects a BoardTabFragment's members.
 */
package com.zalrivia.everytime.ui.board;

public interface BoardTabFragmentInjector {
    void injectBoardTabFragment(BoardTabFragment boardTabFragment);
}
