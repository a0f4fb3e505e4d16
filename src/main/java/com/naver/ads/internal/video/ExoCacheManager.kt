/*
 * Owns one process-wide ExoPlayer SimpleCache and builds data source factories that read from and
 * write through it. getOrCreateCache creates the cache lazily: it resolves and creates the
 * directory, then installs a SimpleCache with a least-recently-used evictor sized from
 * cacheSizeMb. createMediaSourceFactory uses that cache for reads, writes and upstream fallback.
 * cacheSizeMb and cacheDir must be set before the first cache is created, because any change is
 * rejected once currentCache holds a value.
 */
package com.naver.ads.internal.video

import android.content.Context
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.FileDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSink
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.android.gms.internal.measurement.F1_2
import com.naver.ads.NasLogger
import com.naver.ads.internal.video.cache.CacheManager
import validation.Assertions
import java.io.File
import java.util.concurrent.atomic.AtomicReference
import kotlin.properties.Delegates

internal object ExoCacheManager : CacheManager {
    private const val TAG = "ExoCacheManager"
    private const val BYTES_PER_MB = 1024L * 1024L

    private val currentCache = AtomicReference<SimpleCache?>()
    /**
     * A new value is accepted only while no cache exists; afterwards the old value is kept, and a
     * warning is logged only if the value differs. For example, setting 200 before the first
     * getOrCreateCache call takes effect, while setting it afterwards leaves 100 in place.
     */
    override var cacheSizeMb: Int by Delegates.vetoable(100) { _, oldValue, newValue ->
        if (isCacheInitialized() && oldValue != newValue) {
            NasLogger.w(TAG, "you cannot change cacheSizeMb after initialized")
        }

        !isCacheInitialized()
    }

    override var cacheDir: String by Delegates.vetoable("videoCache") { _, oldValue, newValue ->
        if (isCacheInitialized() && oldValue != newValue) {
            NasLogger.w(TAG, "you cannot change cacheDir after initialized")
        }

        !isCacheInitialized()
    }

    fun getCache(): SimpleCache? = currentCache.get()

    private fun resolveCacheDir(): File? {
        // Returns null when no parent directory is available, which makes createCache fail and
        // log.
        val parentDir = F1_2.cacheDir() ?: return null
        val afterCacheDir = File(cacheDir)
        val path = afterCacheDir.path
        // Length of the root prefix of the path; a rooted path is used as it is.
        val prefixLength = path.run {
            val index = indexOf(File.separatorChar)
            when {
                index == 0 -> {
                    if (length <= 1 || this[1] != File.separatorChar) {
                        return afterCacheDir
                    }
                    val hostEnd = indexOf(File.separatorChar, 2)
                    if (hostEnd < 0) {
                        return afterCacheDir
                    }
                    val shareEnd = indexOf(File.separatorChar, hostEnd + 1)
                    if (shareEnd >= 0) shareEnd + 1 else length
                }
                index > 0 && this[index - 1] == ':' -> index + 1
                index == -1 && endsWith(':') -> length
                else -> null
            }
        }
        if (prefixLength != null && prefixLength > 0) {
            return afterCacheDir
        }
        // A relative path is appended to the parent, with a separator added only if the parent
        // lacks one. For example, parent /data/cache and cacheDir videoCache give
        // /data/cache/videoCache.
        val baseName = parentDir.toString()
        return if (baseName.isEmpty() || baseName.endsWith(File.separatorChar)) {
            File(baseName + afterCacheDir)
        } else {
            File(baseName + File.separatorChar + afterCacheDir)
        }
    }

    private fun isCacheInitialized(): Boolean = getCache() != null

    @Synchronized
    override fun deleteCache() {
        // Deletes every entry inside the cache directory, children before their parents.
        resolveCacheDir()?.listFiles()?.forEach { file ->
            file.walk(FileWalkDirection.BOTTOM_UP)
                .fold(true) { result, it -> (it.delete() || !it.exists()) && result }
        }
    }

    fun getOrCreateCache(): SimpleCache? {
        // This check runs without the lock; createCache repeats it under the lock, so two racing
        // callers create only one SimpleCache.
        if (!isCacheInitialized()) {
            createCache()
        }
        return getCache()
    }

    @Synchronized
    private fun createCache() {
        if (isCacheInitialized()) {
            return
        }

        runCatching {
            val cacheDir = resolveCacheDir()!!
            cacheDir.mkdirs()
            Assertions.checkState("Failed to create cacheDir=${cacheDir}.", cacheDir.exists())
            // Multiplying by a Long keeps the byte limit from overflowing Int: the default 100
            // gives 104857600 bytes.
            LeastRecentlyUsedCacheEvictor(
                cacheSizeMb * BYTES_PER_MB
            ).run {
                SimpleCache(cacheDir, this)
            }
        }.onFailure {
            NasLogger.e(TAG, "fail to create cache", it)
        }.onSuccess {
            setCache(cache = it)
        }
    }

    private fun setCache(cache: SimpleCache) {
        currentCache.set(cache)
    }

    fun createMediaSourceFactory(context: Context): CacheDataSource.Factory? {
        // Returns null when the cache cannot be created. Cached data is read through
        // FileDataSource, and misses go to DefaultDataSource backed by DefaultHttpDataSource.
        // Fetched bytes are written back through CacheDataSink into the same cache.
        return getOrCreateCache()?.run {
            val cacheDataSourceFactory = CacheDataSink.Factory().setCache(this)

            val upstreamFactory = DefaultDataSource.Factory(
                context,
                DefaultHttpDataSource.Factory()
            )

            CacheDataSource.Factory().setCache(this)
                .setCacheWriteDataSinkFactory(cacheDataSourceFactory)
                .setCacheReadDataSourceFactory(FileDataSource.Factory())
                .setUpstreamDataSourceFactory(upstreamFactory)
                .setFlags(2)
        }
    }
}
