package com.naver.gfpsdk.internal.provider

import android.content.res.Configuration

/** Written from its callers: the full-screen activity's lifecycle, as FullScreenBroadcastReceiver forwards it. */
interface FullScreenListener {
    fun onAdReadyToStart()
    fun onConfigurationChanged(newConfig: Configuration?)
    fun onAdShown()
    fun onAdHidden()
    fun onAdDestroyed()
}
