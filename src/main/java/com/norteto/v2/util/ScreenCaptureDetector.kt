/*
 * Calls onCapture when MediaStore reports a change to an external image whose file path differs
 * from the last one seen. The constructor attaches a lifecycle observer that registers a content
 * observer on start and unregisters it on stop, so changes are watched only while the owner is at
 * least started. The inner observer is dispatched on the main looper and queries the changed URI
 * for its file path. It shares lastImagePath with the outer class to drop repeated notifications
 * for the same file.
 */
package com.norteto.v2.util

import android.content.Context
import android.database.ContentObserver
import android.database.Cursor
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

class ScreenCaptureDetector(
    private val context: Context,
    private val lifecycle: Lifecycle,
    private val onCapture: () -> Unit,
) {
    private var contentObserver: ContentObserver? = null
    /**
     * Path of the last reported image; it survives stop and start cycles, so the same file is not
     * reported again after the observer is registered again.
     */
    private var lastImagePath: String = ""

    init {
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                // No content observation here
            }

            override fun onStart(owner: LifecycleOwner) {
                // The null check keeps a repeated onStart from registering a second observer.
                if (contentObserver == null) {
                    val observer = ScreenshotContentObserver(Handler(Looper.getMainLooper()))
                    context.contentResolver.registerContentObserver(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        true,
                        observer
                    )
                    contentObserver = observer
                }
            }

            override fun onStop(owner: LifecycleOwner) {
                contentObserver?.let { context.contentResolver.unregisterContentObserver(it) }
                contentObserver = null
            }
        })
    }

    private inner class ScreenshotContentObserver(
        handler: Handler,
    ) : ContentObserver(handler) {
        override fun onChange(selfChange: Boolean, uri: Uri?) {
            super.onChange(selfChange, uri)
            if (uri != null) {
                val path = getImagePathFromUri(uri)
                // A null path (no row, or no data) is ignored, and a path equal to lastImagePath
                // is treated as another notification for an image already reported.
                if (path != null && path != lastImagePath) {
                    lastImagePath = path
                    onCapture()
                }
            }
        }

        private fun getImagePathFromUri(uri: Uri): String? {
            val cursor: Cursor? = context.contentResolver.query(
                uri,
                arrayOf(MediaStore.Images.Media.DATA),
                null,
                null,
                null
            )
            return cursor?.use {
                if (it.moveToFirst()) {
                    val columnIndex = it.getColumnIndex(MediaStore.Images.Media.DATA)
                    it.getString(columnIndex)
                } else null
            }
        }
    }
}
