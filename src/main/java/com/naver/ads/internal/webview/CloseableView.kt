/*
 * Holds ad content in a frame inflated from a layout that has a content container and a close
 * button, and passes close-button clicks on to an optional listener.
 */
package com.naver.ads.internal.webview

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import res.ResourceId
import res.ResourceLayout

internal class CloseableView(
    context: Context
) : FrameLayout(context) {

    var onCloseListener: OnCloseListener? = null
    val contentContainer: FrameLayout
    val closeButton: ImageView

    init {
        View.inflate(context, ResourceLayout.naver__ads__mraid_closeable_view, this)
        contentContainer = findViewById(ResourceId.content_container)
        closeButton = findViewById(ResourceId.close_button)
        // The listener is read when the click happens, so it can be set or replaced after
        // construction; while it is null, clicks do nothing.
        closeButton.setOnClickListener {
            onCloseListener?.onClose()
        }
    }

    interface OnCloseListener {

        fun onClose()
    }

    companion object {

        const val INITIAL_STATE = 0
    }
}
