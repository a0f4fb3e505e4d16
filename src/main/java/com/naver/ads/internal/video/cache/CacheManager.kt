package com.naver.ads.internal.video.cache

/** Written from its caller (ExoCacheManager): the video cache's settings and its removal. */
interface CacheManager {
    var cacheSizeMb: Int
    var cacheDir: String

    fun deleteCache()
}
