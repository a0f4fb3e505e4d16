/*
 * Component contract that injects a BoardListFragment's members.
 */
package com.zalrivia.everytime.ui.board;

public interface BoardListFragmentInjector {
    void injectBoardListFragment(BoardListFragment boardListFragment);
}
