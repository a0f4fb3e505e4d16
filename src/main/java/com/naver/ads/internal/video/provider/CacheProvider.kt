package com.naver.ads.internal.video.provider

import android.content.Context
import com.naver.ads.internal.video.cache.CacheManager
import videoplayer.BasePlayer

/**
 * Written from its implementations (DefaultPlayerProvider, ExoPlayerCacheProvider): a named video
 * player factory with the cache it uses and a priority that orders providers.
 */
interface CacheProvider : Comparable<CacheProvider> {
    val name: String
    val cacheManager: CacheManager?
    val priority: Int

    fun create(context: Context): BasePlayer

    /** Orders providers by ascending priority. */
    object PriorityComparator : Comparator<CacheProvider> {
        override fun compare(a: CacheProvider, b: CacheProvider): Int = a.priority.compareTo(b.priority)
    }
}
