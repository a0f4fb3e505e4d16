/*
 * Lets the user swipe a chat message toward the start edge and shows a reply icon while they drag.
 * For each item, ItemTouchHelper first asks getMovementFlags, which allows only swipes that
 * isSwipeable accepts and records that item's view. During the drag, onChildDraw installs a touch
 * listener, fades in the icon and fires a single haptic tap. It then draws the row moved by half
 * the finger distance. A swipe is never completed here, because onSwiped does nothing, and
 * convertToAbsoluteDirection can cancel the direction for one call through swipeBlocked.
 */
package com.zalrivia.everytime.ui.chat.message

import android.content.Context
import android.graphics.Canvas
import android.view.HapticFeedbackConstants
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import util.dpToPx as fromDpToPx
import res.R.drawable

class MessageSwipeController(
    val context: Context,
    val isSwipeable: (position: Int) -> Boolean,
    val onReplyClick: (position: Int) -> Unit
) : ItemTouchHelper.Callback() {

    /**
     * Set in getMovementFlags and used by onChildDraw for haptic feedback, so onChildDraw needs
     * getMovementFlags to have run first.
     */
    lateinit var targetView: View

    var swipeBlocked = false
    /**
     * Keeps the haptic tap to one per crossing of full opacity; it is cleared again once the icon
     * fades below full.
     */
    var hapticFired = false

    val replyDrawable by lazy {
        ContextCompat.getDrawable(context, drawable.icn_e_reply)
            ?: throw Exception()
    }
    val iconSize = 24.fromDpToPx()
    val swipeThreshold = 70.fromDpToPx()

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        val targetPosition = viewHolder.bindingAdapterPosition
        // Flags of 0 disable both dragging and swiping for this item.
        return if (!isSwipeable(targetPosition)) {
            0
        } else {
            targetView = viewHolder.itemView
            ItemTouchHelper.Callback.makeMovementFlags(0, ItemTouchHelper.START)
        }
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        // Returning false means items are never reordered by dragging.
        return false
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // override is required.
    }

    override fun onChildDraw(canvas: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // A new listener built from this controller and the holder replaces the RecyclerView's
            // touch listener on each frame drawn while swiping.
            recyclerView.setOnTouchListener(MessageSwipeTouchListener(this, viewHolder))
        }

        // Fades the reply icon in until the swipe reaches the threshold
        val alphaValue = 1f - (swipeThreshold + dX / 2f).coerceAtLeast(0f) / swipeThreshold
        replyDrawable.alpha = (alphaValue * 255).toInt()

        if (!hapticFired && alphaValue >= 1f) {
            targetView.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING)
            hapticFired = true
        } else if (alphaValue < 1f) {
            hapticFired = false
        }

        // The icon's right edge lines up with the item's right edge, and the icon is centred
        // vertically on the item.
        val iconCenterX = viewHolder.itemView.right - iconSize / 2
        val iconCenterY = viewHolder.itemView.top + viewHolder.itemView.measuredHeight / 2
        replyDrawable.setBounds(iconCenterX - iconSize / 2, iconCenterY - iconSize / 2, iconCenterX + iconSize / 2, iconCenterY + iconSize / 2)
        replyDrawable.draw(canvas)
        // Alpha goes back to opaque once this frame's icon has been drawn.
        replyDrawable.alpha = 255

        // Passing dX / 2 moves the row at half the finger's speed, so the row has moved
        // swipeThreshold when the icon reaches full opacity.
        super.onChildDraw(canvas, recyclerView, viewHolder, dX / 2, dY, actionState, isCurrentlyActive)
    }

    override fun convertToAbsoluteDirection(flags: Int, layoutDirection: Int): Int {
        // The flag lasts for one call: that call reports no swipe direction and clears it, so
        // later gestures swipe normally again.
        if (swipeBlocked) {
            swipeBlocked = false
            return 0
        }
        return super.convertToAbsoluteDirection(flags, layoutDirection)
    }
}
