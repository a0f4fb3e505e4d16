package com.naver.ads.internal.video

import android.content.Context

/**
 * Sets a media source factory backed by the video cache on this builder, if the cache is available.
 *
 * @param context The context used to create the media source factory.
 *
 * @return This same builder.
 */
internal fun VideoPlayer.Builder.attachExoCache(context: Context) = apply {
    // Without a cache, the builder keeps whatever media source factory it already had.
    ExoCacheManager.createMediaSourceFactory(context)?.let {
        setMediaSourceFactory(CacheMediaSourceFactory(it))
    }
}
