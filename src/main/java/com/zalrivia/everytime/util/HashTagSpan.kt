/*
 * A clickable span for a hashtag inside text: onClick passes the stored tag to the subclass's
 * onHashTagClick, and updateDrawState sets its colour.
 */
package com.zalrivia.everytime.util

import android.content.Context
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import app.res2.R

abstract class HashTagSpan(val context: Context, val hashTag: String) : ClickableSpan() {
    override fun onClick(widget: View) {
        onHashTagClick(widget, hashTag)
    }

    abstract fun onHashTagClick(view: View, hashTag: String)

    /**
     * Because super is not called, the default underline is left out.
     */
    override fun updateDrawState(ds: TextPaint) {
        ds.color = ContextCompat.getColor(context, R.color.cyan700)
    }
}
