package com.zalrivia.everytime.ui.board

/**
 * Maps each row to its key: board id, channel, index, or item key.
 */
internal object BoardListAdapter1 : (BoardListItem) -> Any? {
    override fun invoke(item: BoardListItem): Any? {
        return when(item) {
            is BoardListItem.Board -> item.board.id
            is BoardListItem.Channel -> item.channel
            is BoardListItem.Index -> item.index
            else -> item.key
        }
    }
}
