package com.naver.gfpsdk.internal.provider

import com.naver.gfpsdk.GfpError

/** Receives the error that ends an ad provider's loading or rendering. */
interface ErrorListener {
    fun onAdError(error: GfpError)
}
