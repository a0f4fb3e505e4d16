/*
 * Shows text snackbars in one shared style, a gray800 background tint with gray0 text, from either
 * a string resource or plain text. Each method does nothing when its view is null or is not
 * attached to a window.
 */
package com.zalrivia.everytime.util

import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.snackbar.Snackbar
import res.R

/**
 * [Snackbar]를 보여주는 편의 API를 모아놓은 클래스입니다.
 */
object SnackbarUtils {

    /**
     * withAnchor anchors the snackbar to the same view it is shown from, so it appears above that
     * view instead of at the bottom edge.
     */
    @JvmStatic
    fun showSnackbarWithOptions(
        view: View?, @StringRes messageId: Int, withAnchor: Boolean
    ) {
        view ?: return
        // Nothing is queued for later: a detached view simply gets no snackbar.
        if (view.isAttachedToWindow) {
            Snackbar.make(view, view.context.getString(messageId), Snackbar.LENGTH_SHORT).apply {
                if (withAnchor) {
                    setAnchorView(view)
                }
                this.view.setBackgroundTintList(
                    ColorStateList.valueOf(
                        ResourcesCompat.getColor(view.resources, R.color.gray800, null)
                    )
                )
                setTextColor(
                    ResourcesCompat.getColor(view.resources, R.color.gray0, null)
                )
            }.show()
        }
    }

    /**
     * Uses the same style and short duration as showSnackbarWithOptions, but takes literal text
     * and never sets an anchor.
     */
    @JvmStatic
    fun showTextSnackbar(view: View?, text: String) {
        view ?: return
        if (view.isAttachedToWindow) {
            Snackbar.make(view, text, Snackbar.LENGTH_SHORT).apply {
                this.view.setBackgroundTintList(
                    ColorStateList.valueOf(
                        ResourcesCompat.getColor(view.resources, R.color.gray800, null)
                    )
                )
                setTextColor(
                    ResourcesCompat.getColor(view.resources, R.color.gray0, null)
                )
            }.show()
        }
    }

    /**
     * Unlike the other two methods, this one shows the snackbar for the long duration. The text
     * colour is set before the background tint, and the order makes no difference to the result.
     */
    @JvmStatic
    fun showGroupSnackbar(group: ViewGroup?, @StringRes resId: Int) {
        group ?: return

        if (group.isAttachedToWindow) {
            Snackbar.make(group, group.context.getString(resId), Snackbar.LENGTH_LONG).apply {
                setTextColor(
                    ResourcesCompat.getColor(group.resources, R.color.gray0, null)
                )
                this.view.setBackgroundTintList(
                    ColorStateList.valueOf(
                        ResourcesCompat.getColor(group.resources, R.color.gray800, null)
                    )
                )
            }.show()
        }
    }
}
