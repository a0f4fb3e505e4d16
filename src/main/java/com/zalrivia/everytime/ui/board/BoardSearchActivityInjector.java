/*
 * Component contract that injects a BoardSearchActivity's members.
 */
package com.zalrivia.everytime.ui.board;

public interface BoardSearchActivityInjector {
    void injectBoardSearchActivity(BoardSearchActivity boardSearchActivity);
}
