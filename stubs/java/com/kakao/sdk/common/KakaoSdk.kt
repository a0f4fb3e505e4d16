// Stand-in for the Kakao SDK (com.kakao.sdk, not served by any registry): only the members the app calls; it signs in and shares nothing.
package com.kakao.sdk.common

import com.kakao.sdk.common.model.ApplicationContextInfo
import com.kakao.sdk.common.model.ServerHosts

object KakaoSdk {
    enum class Type { KOTLIN, RX_KOTLIN }

    var hosts: ServerHosts = ServerHosts()
    var loggingEnabled: Boolean = false
    var applicationContextInfo: ApplicationContextInfo? = null
}
