/*
 * Bitmap LruCache keyed by string that weighs each entry by its byte count.
 */
package com.naver.ads.internal.image

import android.graphics.Bitmap
import android.util.LruCache

internal class BitmapLruCache(maxSize: Int) : LruCache<String, Bitmap>(maxSize) {
    // Entries are measured in kilobytes.
    override fun sizeOf(key: String, value: Bitmap): Int {
        // Integer division, so a 3000-byte bitmap weighs 2 and one under 1024 bytes weighs 0.
        return value.byteCount / 1024
    }
}
