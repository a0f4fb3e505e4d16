// Stand-in for the Kakao SDK (com.kakao.sdk, not served by any registry): only the members the app calls; it signs in and shares nothing.
package com.kakao.sdk.share

import android.content.Context
import com.kakao.sdk.share.model.SharingResult
import com.kakao.sdk.template.model.TextTemplate

class ShareClient private constructor() {
    /** KakaoTalk is not reachable here: the callback gets an error and no result. */
    fun shareDefault(context: Context, template: TextTemplate, callback: (SharingResult?, Throwable?) -> Unit) {
        callback(null, IllegalStateException("KakaoTalk sharing is not available"))
    }

    companion object {
        @JvmStatic
        val instance: ShareClient by lazy { ShareClient() }
    }
}
