package com.zalrivia.everytime.ui.timetable

import com.zalrivia.everytime.util.SnackbarUtils
import app.res2.StringResources

/**
 * 카카오톡 친구 초대 과정 중 에러가 발생한 경우 처리하기 위한 핸들러
 */
internal class AddFriendByKakaoTalkErrorHandler(
    private val fragment: TimetableFragment
) {
    /**
     * No progress dialog is open on this path, so failure only shows the generic snackbar.
     */
    suspend operator fun invoke(error: Throwable) {
        SnackbarUtils.showSnackbarWithOptions(
            fragment.binding.root, StringResources.err_unknown, false
        )
    }
}
