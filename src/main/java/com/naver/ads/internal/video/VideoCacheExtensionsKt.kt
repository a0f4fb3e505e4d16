package com.naver.ads.internal.video

import android.content.Context
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory

/**
 * Sets a media source factory backed by the video cache on this builder, if the cache is available.
 *
 * @param context The context used to create the media source factory.
 *
 * @return This same builder.
 */
internal fun ExoPlayer.Builder.attachExoCache(context: Context) = apply {
    // Without a cache, the builder keeps whatever media source factory it already had.
    ExoCacheManager.createMediaSourceFactory(context)?.let {
        setMediaSourceFactory(DefaultMediaSourceFactory(it))
    }
}
