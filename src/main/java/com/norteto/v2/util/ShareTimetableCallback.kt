/*
 * Acts as the completion callback for sharing a timetable through Kakao, reporting failure on the
 * view or starting the intent the SDK returns.
 */
package com.norteto.v2.util

import android.content.Context
import android.view.View
import com.norteto.v2.R
import com.kakao.sdk.share.model.SharingResult

class ShareTimetableCallback(
    private val view: View,
    private val context: Context,
) : Function2<SharingResult?, Throwable?, Unit> {
    override fun invoke(sharingResult: SharingResult?, error: Throwable?) {
        // With no error and no result, the call returns silently.
        if (error != null) {
            MessageUtils.showMessage(view, R.string.share_fail, false)
        } else if (sharingResult != null) {
            context.startActivity(sharingResult.intent)
        }
    }
}
