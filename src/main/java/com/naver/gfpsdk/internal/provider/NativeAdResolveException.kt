package com.naver.gfpsdk.internal.provider

import com.naver.gfpsdk.provider.NativeAdResolveResult

/**
 * Resolving a native ad failed: errorSubType is the GFP error sub code reported for it, and
 * resolveResult tells how far a premium ad got, when known.
 */
class NativeAdResolveException(
    val errorSubType: String,
    message: String?,
    val resolveResult: NativeAdResolveResult? = null,
    cause: Throwable? = null,
) : Exception(message, cause) {
    /** A premium ad that failed to resolve; the cause's message is the message. */
    constructor(resolveResult: NativeAdResolveResult?, cause: Throwable) :
        this("GFP_FAILED_TO_RESOLVE", cause.message, resolveResult, cause)
}
