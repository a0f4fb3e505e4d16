package com.norteto.v2.ui.article

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/** Keeps a touch on the attachment thumbnails from the comment list, so the thumbnails scroll sideways. */
class AttachmentTouchListener : RecyclerView.SimpleOnItemTouchListener() {
    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        if (e.actionMasked == MotionEvent.ACTION_DOWN) rv.parent.requestDisallowInterceptTouchEvent(true)
        return false
    }
}
