/*
 * Refreshes the search field's icons and filters the friend list by the new text after each edit.
 * The left icon follows the current sheet state: arrow-down when expanded, search icon otherwise.
 * This is the same choice SearchBottomSheetCallback makes. The clear icon on the right shows only
 * while text is present.
 */
package com.zalrivia.everytime.ui.timetable

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.google.android.material.bottomsheet.BottomSheetBehavior
import res.Drawable

class SearchTextWatcher(
    private val searchField: EditText,
    private val helper: FriendBottomSheetDrawHelper,
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // ignored. only after change matters
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // ignored. only after change matters
    }

    override fun afterTextChanged(s: Editable?) {
        searchField.setCompoundDrawablesWithIntrinsicBounds(when (helper.bottomSheet().state) {
            BottomSheetBehavior.STATE_EXPANDED -> Drawable.icn_m_arrow_down_gray800
            else -> Drawable.icn_m_search_gray400
        }, 0, when (s.toString().length) {
            0 -> 0
            else -> Drawable.icn_m_close_gray800
        }, 0)
        // A new filter object is created on every change.
        helper.friendListAdapter().SearchFilter().filter(s.toString())
    }
}
