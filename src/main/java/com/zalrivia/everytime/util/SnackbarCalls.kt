/*
 * Call forms that pass straight to SnackbarUtils.showSnackbarWithOptions: a top-level function
 * taking a nullable view, and the same call as an extension on View.
 */
@file:JvmName("SnackbarCalls")

package com.zalrivia.everytime.util

import android.view.View
import androidx.annotation.StringRes

fun showSnackbarWithOptions(view: View?, @StringRes messageId: Int, withAnchor: Boolean) =
    SnackbarUtils.showSnackbarWithOptions(view, messageId, withAnchor)

fun View.snackbarWithOptions(@StringRes messageId: Int, withAnchor: Boolean) =
    SnackbarUtils.showSnackbarWithOptions(this, messageId, withAnchor)
