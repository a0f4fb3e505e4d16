package com.naver.gfpsdk.provider

/** Receives the bidding signals an RTB provider collects, or why it could not collect them. */
interface SignalListener {
    fun onSuccess(signals: String)

    fun onFailure(error: String)
}
