/*
 * Activity-result callback for a Boolean result that takes no action on it.
 */
package com.zalrivia.everytime.ui.home

import androidx.activity.result.ActivityResultCallback

internal object BooleanResultListener : ActivityResultCallback<Boolean> {
    override fun onActivityResult(result: Boolean) {
    }
}
