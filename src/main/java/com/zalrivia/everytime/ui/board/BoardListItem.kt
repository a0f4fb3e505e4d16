/*
 * Models the rows of the board list, with each subtype fixing its ViewType for the adapter.
 * Channel bundles a group of boards and derives a comma-separated subtitle along with read-only
 * aliases. The objects are single rows that carry no data.
 */
package com.zalrivia.everytime.ui.board

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.zalrivia.everytime.data.model.Boards
import com.zalrivia.shared.ui.recyclerview.ViewTypeItem
import app.text.TextPatterns

sealed class BoardListItem(override val viewType: ViewType) : ViewTypeItem {
    enum class ViewType {
        AD,
        DEFAULT,
        CUSTOM,
        SEARCH,
        MARGIN,
        CHANNEL,
        DIVIDER,
    }

    data class Channel(
        val title: String,
        val boardList: List<Boards.BoardList.Board>,
        val isOpen: Boolean,
    ) : BoardListItem(ViewType.CHANNEL) {
        /**
         * Built once on first read and not part of equals. Each board name is passed through
         * TextPatterns.stripHtmlBreaks and the results are joined by ", ", so boards A, B and C
         * give "A, B, C".
         */
        val subtitle by lazy {
            buildString {
                boardList.forEachIndexed { index, board ->
                    append(TextPatterns.stripHtmlBreaks(board.name))
                    if (index != boardList.lastIndex) {
                        append(", ")
                    }
                }
            }
        }

        // The names the adapter's channel row reads.
        val name: String get() = title
        val description: String get() = subtitle
        val collapsed: Boolean get() = !isOpen
    }

    data class CustomItem(val board: Boards.BoardList.Board, val isQuick: Boolean) : BoardListItem(ViewType.CUSTOM) {
        val pinned: Boolean get() = isQuick
    }

    /**
     * Holds resource ids rather than text, and uses the DEFAULT view type.
     */
    data class MenuItem(@DrawableRes val iconRes: Int, @StringRes val title: Int) : BoardListItem(ViewType.DEFAULT)

    /**
     * AdItem and NormalHeader share ViewType.AD, so the view type alone does not tell them apart.
     */
    object AdItem : BoardListItem(ViewType.AD)

    object SearchHeader : BoardListItem(ViewType.SEARCH)

    object Divider : BoardListItem(ViewType.DIVIDER)

    object Space : BoardListItem(ViewType.MARGIN)

    /** The ad row before the normal boards (the AD holder the fragment hands the adapter). */
    object NormalHeader : BoardListItem(ViewType.AD)
}
