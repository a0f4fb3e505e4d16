/*
 * Wraps a Context to look up string resources; the formatted variant fills placeholders by
 * applying String.format to the fetched string.
 */
package com.zalrivia.shared.ui

import android.content.Context
import androidx.annotation.StringRes

class ResourceStringResolver(private val context: Context) {

    fun getString(@StringRes stringResId: Int): String =
        context.getString(stringResId)

    fun getFormattedString(@StringRes stringResId: Int, vararg args: Any): String =
        context.getString(stringResId).format(*args)
}
