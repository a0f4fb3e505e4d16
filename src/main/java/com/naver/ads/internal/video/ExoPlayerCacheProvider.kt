/*
 * Registers a CacheProvider through AutoService under the name ExoPlayer. It exposes the
 * ExoCacheManager singleton and returns a new ExoVideoPlayer on each create call, while ordering
 * against other providers is delegated to CacheProvider.PriorityComparator.
 */
package com.naver.ads.internal.video

import android.content.Context
import com.google.auto.service.AutoService
import com.naver.ads.internal.video.cache.CacheManager
import com.naver.ads.internal.video.provider.CacheProvider
import videoplayer.BasePlayer

@AutoService(CacheProvider::class)
class ExoPlayerCacheProvider : CacheProvider {
    override val name: String = "ExoPlayer"

    override val cacheManager: CacheManager
        get() = ExoCacheManager

    override var priority: Int = 0

    override fun compareTo(other: CacheProvider): Int = CacheProvider.PriorityComparator.compare(this, other)

    override fun create(context: Context): BasePlayer {
        return ExoVideoPlayer(context)
    }
}
