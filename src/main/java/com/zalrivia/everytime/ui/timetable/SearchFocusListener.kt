/*
 * Expands the friend bottom sheet and shows the keyboard when the search field gains focus. The
 * cursor is visible only while the field is focused, and losing focus changes nothing else.
 */
package com.zalrivia.everytime.ui.timetable

import android.view.View
import android.widget.EditText
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.zalrivia.shared.ui.util.KeyboardUtils

class SearchFocusListener(
    private val searchField: EditText,
    private val helper: FriendBottomSheetDrawHelper,
) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        searchField.isCursorVisible = hasFocus
        if (hasFocus) {
            helper.bottomSheet().state = BottomSheetBehavior.STATE_EXPANDED
            KeyboardUtils.showKeyboard(v)
        }
    }
}
