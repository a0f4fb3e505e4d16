/*
 * Popup menu element holding a row of reactions, each with a drawable, optional raw resource and
 * click callback.
 */
package com.zalrivia.shared.ui

import android.graphics.drawable.Drawable
import androidx.annotation.RawRes

data class PopupMenuReaction(
    val reactionItemList: List<ReactionItem>,
) : PopupMenuElement {

    data class ReactionItem(
        val drawable: Drawable,
        @RawRes val rawRes: Int?,
        val onReactionClick: () -> Unit,
    )
}
