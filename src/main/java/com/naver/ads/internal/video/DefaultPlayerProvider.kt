/*
 * Registers, through AutoService, a CacheProvider named DefaultPlayer whose create returns a new
 * DefaultPlayer for the given Context; it orders against other providers through
 * CacheProvider.PriorityComparator, with priority Int.MAX_VALUE and cacheManager starting as null.
 */
package com.naver.ads.internal.video

import android.content.Context
import com.google.auto.service.AutoService
import com.naver.ads.internal.video.cache.CacheManager
import com.naver.ads.internal.video.provider.CacheProvider
import videoplayer.BasePlayer

@AutoService(CacheProvider::class)
internal class DefaultPlayerProvider : CacheProvider {
    override var cacheManager: CacheManager? = null
    override val name: String = "DefaultPlayer"
    override val priority: Int = Int.MAX_VALUE
    override fun compareTo(other: CacheProvider): Int =
        CacheProvider.PriorityComparator.compare(this, other)

    override fun create(context: Context): BasePlayer {
        return DefaultPlayer(context)
    }
}
