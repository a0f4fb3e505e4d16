/*
 * Watches media changes and calls the detector's `onCapture` when a changed image looks like a
 * screenshot. It acts only while the detector's lifecycle is at least STARTED. On Android Q and
 * later it checks the relative folder and display name. Earlier versions check the stored file
 * path. `detector.lastPath` is state shared with the detector and holds the last URI reported.
 */
package com.zalrivia.everytime.util

import android.database.ContentObserver
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.provider.MediaStore
import androidx.lifecycle.Lifecycle

class ScreenshotObserver(
    val detector: ScreenCaptureDetector,
    handler: Handler?,
) : ContentObserver(handler) {
    override fun onChange(selfChange: Boolean, uri: Uri?) {
        super.onChange(selfChange, uri)

        // Changes that arrive while the screen is below STARTED are dropped, not queued.
        if (detector.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            if (uri == null) return
            val onCapture = detector.onCapture
            val context = detector.context
            val contentResolver = context.contentResolver

            try {
                // The RELATIVE_PATH column exists only from API 29, so older devices read the DATA
                // file path instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    contentResolver.query(
                        uri,
                        arrayOf(
                            MediaStore.Images.Media.RELATIVE_PATH,
                            MediaStore.Images.Media.DISPLAY_NAME
                        ),
                        null,
                        null,
                        MediaStore.Images.Media.DATE_ADDED + " DESC"
                    )?.use { cursor ->
                        val relativePathColIdx =
                            cursor.getColumnIndex(MediaStore.Images.Media.RELATIVE_PATH)
                        val displayNameColIdx =
                            cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME)

                        // Only the newest returned row is checked, and lastPath keeps the same uri
                        // from firing onCapture twice in a row.
                        if (cursor.moveToFirst()) {
                            val relativePath = cursor.getString(relativePathColIdx)
                            val displayName = cursor.getString(displayNameColIdx)

                            // Kotlin's infix `and` does not short-circuit, so all three checks
                            // run. A folder like "Pictures/Screenshots/" with a name like
                            // "Screenshot_1.png" and a new URI triggers a capture.
                            if (relativePath.contains(
                                    "/screenshots",
                                    ignoreCase = true
                                ) and displayName.contains("screenshot", ignoreCase = true) and (detector.lastPath != uri.toString())) {
                                detector.lastPath = uri.toString()
                                onCapture()
                            }
                        }
                    }
                    // Returning here keeps normal non-matching results, or a null cursor, from
                    // reaching the unconditional capture below. Only a thrown RuntimeException
                    // gets there.
                    return
                } else {
                    contentResolver.query(
                        uri,
                        arrayOf(MediaStore.Images.Media.DATA),
                        null,
                        null,
                        MediaStore.Images.Media.DATE_ADDED + " DESC"
                    )?.use { cursor ->
                        val dataColIdx = cursor.getColumnIndex(MediaStore.Images.Media.DATA)

                        if (cursor.moveToFirst()) {
                            val data = cursor.getString(dataColIdx)

                            // Before Q only the path is tested, with no file-name condition.
                            if (data.contains("/screenshots", ignoreCase = true) and (detector.lastPath != uri.toString())) {
                                detector.lastPath = uri.toString()
                                onCapture()
                            }
                        }
                    }

                    return
                }
            } catch (ex: RuntimeException) {
                // A failed query is treated as a capture below
            }


            // After a failed query, the URI is recorded and reported without any path check.
            detector.lastPath = uri.toString()
            onCapture()
        }
    }
}
