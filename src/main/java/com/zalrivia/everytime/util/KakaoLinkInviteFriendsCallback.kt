/*
 * Receives a Kakao sharing result for a friend invite and either reports failure in a snackbar or
 * starts the returned intent.
 */
package com.zalrivia.everytime.util

import android.content.Context
import android.view.View
import com.kakao.sdk.share.model.SharingResult
import res.R

/**
 * 카카오톡 친구 초대 공유 결과를 처리하는 콜백
 */
private class KakaoLinkInviteFriendsCallback(private val view: View, private val context: Context) :
    Function2<SharingResult?, Throwable?, Unit> {
    override fun invoke(result: SharingResult?, error: Throwable?) {
        // An error takes priority over a result, and if both are null nothing happens. The
        // snackbar is shown without an anchor.
        if (error != null) {
            SnackbarUtils.showSnackbarWithOptions(
                view, R.string.err_unknown, false
            )
        } else if (result != null) {
            context.startActivity(result.intent)
        }
    }
}
