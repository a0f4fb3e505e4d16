// Stand-in for the Kakao SDK (com.kakao.sdk, not served by any registry): only the members the app calls; it signs in and shares nothing.
package com.kakao.sdk.common.model

import android.content.Context
import com.kakao.sdk.common.KakaoSdk

class ApplicationContextInfo(
    val context: Context,
    val customScheme: String,
    val type: KakaoSdk.Type,
    val identifier: SdkIdentifier,
)
