package com.naver.gfpsdk.internal

import android.content.Context

/** Keeps the last init response the server gave; written from its caller (InternalGfpSdk). */
object EventTrackerCache {
    @Volatile
    var response: InitializationResponse? = null
        private set

    @JvmStatic
    fun put(response: InitializationResponse, context: Context) {
        this.response = response
    }
}
