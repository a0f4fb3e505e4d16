/*
 * Component contract that injects a BoardTransferActivity's members.
 */
package com.zalrivia.everytime.ui.board;

public interface BoardTransferActivityInjector {
    void injectBoardTransferActivity(BoardTransferActivity boardTransferActivity);
}
