package com.norteto.v2.ui.board

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.norteto.v2.data.model.Boards
import com.zalrivia.shared.ui.recyclerview.ViewTypeItem
import util.TextFormatter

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
         * Built once per instance, e.g. boards A, B, C give "A, B, C". An empty boardList gives
         * "". Being outside the constructor, it is not part of equals.
         */
        val subtitle by lazy {
            buildString {
                boardList.forEachIndexed { index, board ->
                    append(TextFormatter.format(board.name))
                    if (index != boardList.lastIndex) {
                        append(", ")
                    }
                }
            }
        }
    }

    data class Custom(val board: Boards.BoardList.Board, val isQuick: Boolean) : BoardListItem(ViewType.CUSTOM)

    data class Default(@DrawableRes val iconRes: Int, @StringRes val nameRes: Int) : BoardListItem(ViewType.DEFAULT)

    object AdItem : BoardListItem(ViewType.AD)

    object SearchItem : BoardListItem(ViewType.SEARCH)

    object DividerItem : BoardListItem(ViewType.DIVIDER)

    object MarginItem : BoardListItem(ViewType.MARGIN)
}
