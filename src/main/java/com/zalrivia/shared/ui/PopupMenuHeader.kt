/*
 * A popup menu element holding only a string resource title.
 */
package com.zalrivia.shared.ui

import androidx.annotation.StringRes

data class PopupMenuHeader(
    @StringRes val title: Int,
) : PopupMenuElement
