package com.zalrivia.everytime.ui.timetable

import android.app.ProgressDialog
import com.zalrivia.everytime.util.SnackbarUtils
import app.res2.StringResources

/**
 * 친구 신청 과정 중 에러가 발생한 경우 처리하기 위한 핸들러
 */
internal class AddFriendByIdErrorHandler(
    private val progressDialog: ProgressDialog,
    private val fragment: TimetableFragment
) {
    /**
     * Every error type gets the same generic snackbar, shown after the progress dialog is
     * dismissed.
     */
    suspend operator fun invoke(error: Throwable) {
        progressDialog.dismiss()
        SnackbarUtils.showSnackbarWithOptions(fragment.binding.root, StringResources.err_unknown, false)
    }
}
