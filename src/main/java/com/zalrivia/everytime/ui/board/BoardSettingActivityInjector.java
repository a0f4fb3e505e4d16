/*
 * Component contract that injects a BoardSettingActivity's members.
 */
package com.zalrivia.everytime.ui.board;

public interface BoardSettingActivityInjector {
    void injectBoardSettingActivity(BoardSettingActivity boardSettingActivity);
}
