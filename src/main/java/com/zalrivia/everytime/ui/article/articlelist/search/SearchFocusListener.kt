/*
 * Hides the soft keyboard when the watched search view gains focus; focus loss and other views are
 * ignored.
 */
package com.zalrivia.everytime.ui.article.articlelist.search

import android.view.View
import androidx.appcompat.widget.SearchView
import com.zalrivia.shared.ui.util.KeyboardUtils

class SearchFocusListener(private val searchView: SearchView) :
  View.OnFocusChangeListener {
  override fun onFocusChange(v: View, hasFocus: Boolean) {
    if (v == searchView && hasFocus) {
      KeyboardUtils.hideKeyboard(v)
    }
  }
}
