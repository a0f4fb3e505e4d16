/*
 * Adds top spacing between home list rows based on each item's kind and the kind of the item
 * directly above it, both read from the adapter's current list. The first item, detached views and
 * lists not backed by HomeListAdapter get no offset.
 */
package com.zalrivia.everytime.ui.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.keyinput.Preconditions
import com.zalrivia.everytime.util.HomeListItem

class HomeListItemDecoration : RecyclerView.ItemDecoration() {
    val largeSpacing = Preconditions.dpToPx(48)
    val mediumSpacing = Preconditions.dpToPx(32)
    val smallSpacing = Preconditions.dpToPx(8)

    // The top spacing of an item depends on its own kind and the kind of the item above it.
    override fun getItemOffsets(rect: Rect, view: View, recyclerView: RecyclerView, state: RecyclerView.State) {
        // A view without an adapter position reports NO_POSITION and gets no offset.
        val position = recyclerView.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) {
            return
        }
        val homeListAdapter = recyclerView.adapter as? HomeListAdapter ?: return
        val currentList = homeListAdapter.currentList
        if (position <= 0) {
            return
        }
        val item = currentList[position]
        val i = position - 1
        val previousItem = currentList[i]
        // Branches are tried in order and only the first match applies; pairs matching none, such
        // as a Title after a Title or a Row after a Card, keep the zero top offset RecyclerView
        // resets before each call.
        when {
            previousItem is HomeListItem.Title && item is HomeListItem.Card -> {
                rect.top = smallSpacing
            }
            previousItem is HomeListItem.Card && item is HomeListItem.Title -> {
                rect.top = largeSpacing
            }
            previousItem is HomeListItem.Banner -> {
                rect.top = mediumSpacing
            }
            previousItem is HomeListItem.Row && item is HomeListItem.Row -> {
                rect.top = smallSpacing
            }
            previousItem is HomeListItem.Card && item is HomeListItem.Card -> {
                // Consecutive stacked or grouped cards touch with no gap; other cards get small
                // spacing within a group and large spacing across groups, so a card of group A
                // followed by one of group B gets largeSpacing.
                if (previousItem is HomeListItem.StackedCard && item is HomeListItem.StackedCard) {
                    rect.top = 0
                } else if (previousItem is HomeListItem.GroupedCard && item is HomeListItem.GroupedCard) {
                    rect.top = 0
                } else if (previousItem.group == item.group) {
                    rect.top = smallSpacing
                } else {
                    rect.top = largeSpacing
                }
            }
        }
    }
}
