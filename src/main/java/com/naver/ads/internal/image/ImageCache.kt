package com.naver.ads.internal.image

import android.graphics.Bitmap
import android.util.LruCache
import android.util.Log

private val logLevel = Log.ERROR

private val cache: Lazy<LruCache<String, Bitmap>> = lazy {
    // Cache size in kilobytes: an eighth of the max heap, capped at 20480 KB.
    val maxSize = (Runtime.getRuntime().maxMemory() / 8192).toInt().let { cacheSize ->
        when {
            // A 256 MB heap gives 262144 / 8 = 32768 KB, so the cap applies.
            cacheSize > 20480 -> 20480
            else -> cacheSize
        }
    }

    BitmapLruCache(maxSize)
}

internal val Cache: LruCache<String, Bitmap> by cache
