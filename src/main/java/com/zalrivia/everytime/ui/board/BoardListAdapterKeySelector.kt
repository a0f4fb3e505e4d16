/*
 * Gives each board list item a key: custom items use their board id, channels and menu items their
 * title, anything else its view type.
 */
package com.zalrivia.everytime.ui.board

internal object BoardListAdapterKeySelector : (BoardListItem) -> Any? {
    override fun invoke(item: BoardListItem): Any? {
        return when(item) {
            is BoardListItem.CustomItem -> item.board.id
            is BoardListItem.Channel -> item.title
            is BoardListItem.MenuItem -> item.title
            else -> item.viewType
        }
    }
}
