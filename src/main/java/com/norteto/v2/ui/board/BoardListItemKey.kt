/*
 * Gives each board list item a key: the channel title, the custom board's id, the default item's
 * icon resource, or otherwise its view type.
 */
package com.norteto.v2.ui.board

internal object BoardListItemKey : (BoardListItem) -> Any {
    override fun invoke(item: BoardListItem): Any {
        return when (item) {
            is BoardListItem.Channel -> item.title
            is BoardListItem.Custom -> item.board.id
            is BoardListItem.Default -> item.iconRes
            else -> item.viewType
        }
    }
}
