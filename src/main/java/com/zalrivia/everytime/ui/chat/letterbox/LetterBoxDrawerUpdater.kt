/*
 * Applies one drawer item list to the activity by making the box-info icon visible and submitting
 * the list to the drawer adapter.
 */
package com.zalrivia.everytime.ui.chat.letterbox

import android.view.View
import com.zalrivia.everytime.ui.chat.letterbox.drawer.LetterBoxDrawerListItem

class LetterBoxDrawerUpdater(
    private val activity: LetterBoxActivity
) {

    fun update(list: List<LetterBoxDrawerListItem>) {
        activity.binding.ivShowBoxInfo.visibility = View.VISIBLE
        activity.drawerAdapter.submitList(list)
    }
}
