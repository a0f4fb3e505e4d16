/*
 * Carries an ad failure as an exception and builds a matching GfpError from it; the one-argument
 * constructor defaults to an internal error type and sub code.
 */
package com.naver.gfpsdk.internal

import com.naver.gfpsdk.EventTrackingStatType
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.GfpErrorType

open class AdException(
    message: String,
    val errorType: GfpErrorType,
    val errorSubCode: String,
    val eventTrackingStatType: EventTrackingStatType? = EventTrackingStatType.ERROR
) : Exception(message) {

    /**
     * A null eventTrackingStatType falls back to ERROR here, while the property itself keeps the
     * null.
     */
    val error: GfpError = GfpError(
        errorSubCode,
        errorType,
        message,
        eventTrackingStatType ?: EventTrackingStatType.ERROR
    )

    constructor(
        message: String
    ) : this(
        message,
        GfpErrorType.INTERNAL_ERROR,
        "GFP_INTERNAL_ERROR"
    )

}
