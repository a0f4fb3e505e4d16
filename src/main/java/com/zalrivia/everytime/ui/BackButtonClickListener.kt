/*
 * Every click on this listener calls the activity's onBackPressed, whether the action is 0 or any
 * other value.
 */
package com.zalrivia.everytime.ui

import android.view.View

class BackButtonClickListener(
    private val activity: CommonWebViewActivity,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> activity.onBackPressed()
            else -> activity.onBackPressed()
        }
    }

}
