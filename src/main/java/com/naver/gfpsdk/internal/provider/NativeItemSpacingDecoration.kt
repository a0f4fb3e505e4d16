/*
 * Sets the insets of each RecyclerView item. The first item's left inset and the last item's right
 * inset come from richMediaPaddingInDp, converted from dp to px. Every other item gets the space
 * value on its left. Every item gets top and bottom insets from the same padding.
 */
package com.naver.gfpsdk.internal.provider

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import util.Platform

class NativeItemSpacingDecoration(
    private val space: Int,
    private val richMediaPaddingInDp: Rect
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val context = view.context
        // A view that has no adapter position gives -1, which matches neither end.
        val position = parent.getChildAdapterPosition(view)

        outRect.left = if (position == 0) {
            Platform.dpToPx(context, richMediaPaddingInDp.left).toInt()
        } else {
            // space is used as given, with no dp conversion, unlike the padding edges.
            space
        }
        outRect.top = Platform.dpToPx(context, richMediaPaddingInDp.top).toInt()
        outRect.bottom = Platform.dpToPx(context, richMediaPaddingInDp.bottom).toInt()
        // With a single item, position 0 is both first and last, so it gets both padding edges.
        if (position == state.itemCount - 1) {
            outRect.right = Platform.dpToPx(context, richMediaPaddingInDp.right).toInt()
        }
    }
}
