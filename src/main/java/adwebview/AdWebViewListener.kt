package adwebview

import com.naver.ads.webview.AdWebViewErrorCode

/** Written from its callers: what an ad web view reports about its content. */
interface AdWebViewListener {
    fun onAdLoaded()
    fun onAdError(errorCode: AdWebViewErrorCode)
    fun onAdClicked()
    fun onAdUnloaded()
    fun onAdMetaChanged(params: Map<String, String>)
    fun onAdMuted()
    fun onAdResize()
}
