// Stand-in for the Kakao SDK (com.kakao.sdk, not served by any registry): only the members the app calls; it signs in and shares nothing.
package com.kakao.sdk.common.util

object SdkLog {
    @JvmStatic
    fun e(message: Any?) {
        android.util.Log.e("KakaoSdk", message.toString())
    }
}
