/*
 * Callback through which a component injects a BoardChannelFragment's dependencies.
 */
package com.zalrivia.everytime.ui.board.boardchannel;

public interface BoardChannelFragmentInjector {
    void injectFragment(BoardChannelFragment fragment);
}
