/*
 * Opens the soft keyboard for the given SearchView whenever it gains focus; losing focus does
 * nothing here.
 */
package com.zalrivia.everytime.ui.board

import android.view.View
import androidx.appcompat.widget.SearchView
import com.zalrivia.shared.ui.util.KeyboardUtils

class SearchFocusChangeListener(private val searchView: SearchView) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            KeyboardUtils.showKeyboard(searchView)
        }
    }
}
