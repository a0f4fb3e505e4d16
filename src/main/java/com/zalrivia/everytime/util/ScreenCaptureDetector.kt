/*
 * Watches the external image store for changes while the given lifecycle is resumed and passes the
 * changes to a ScreenshotObserver built with this detector. Registration happens in onResume and
 * removal in onPause. The observer field holds the current registration, which keeps the two steps
 * paired.
 */
package com.zalrivia.everytime.util

import android.content.Context
import android.database.ContentObserver
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

/**
 * 사용자의 스크린샷 촬영 동작을 감지하는 유틸 클래스입니다.
 */
class ScreenCaptureDetector(
    val context: Context,
    val lifecycle: Lifecycle,
    val onCapture: () -> Unit
) {

    var observer: ContentObserver? = null
    var lastPath = ""

    init {
        // Added at construction. If the lifecycle has already passed some states, the matching
        // callbacks are delivered right away, so a detector created while resumed starts watching
        // immediately.
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) {
            }

            override fun onPause(owner: LifecycleOwner) {
                observer?.let {
                    context.contentResolver.unregisterContentObserver(it)
                }
                observer = null
            }

            override fun onCreate(owner: LifecycleOwner) {
            }

            override fun onResume(owner: LifecycleOwner) {
                // The null check prevents a second registration when onResume repeats without a
                // pause in between.
                if (observer == null) {
                    val contentResolver = context.contentResolver
                    // Change callbacks are posted to the main thread.
                    val handler = Handler(Looper.getMainLooper())
                    val contentObserver = ScreenshotObserver(this@ScreenCaptureDetector, handler)
                    // Passing true also delivers changes for URIs below the images collection,
                    // such as single items.
                    contentResolver.registerContentObserver(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        true,
                        contentObserver
                    )
                    observer = contentObserver
                }
            }

            override fun onDestroy(owner: LifecycleOwner) {
            }

            override fun onStop(owner: LifecycleOwner) {
            }

        })
    }
}
