/*
 * Clickable popup menu entry with an optional icon; its click callback receives a View.
 */
package com.zalrivia.shared.ui

import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class PopupMenuItem(
    @StringRes val title: Int,
    @DrawableRes val icon: Int?,
    val hasSubmenu: Boolean,
    val onItemClick: (View) -> Unit,
) : PopupMenuElement
