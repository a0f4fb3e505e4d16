/*
 * Handles a failed set-primary request by closing the progress dialog and showing an unknown-error
 * snackbar.
 */
package com.zalrivia.everytime.ui.timetable

import com.zalrivia.everytime.util.SnackbarUtils
import app.res2.StringResources

/**
 * API 기본 설정 실패 처리 (onFailure)
 */
suspend fun TimetableFragment.setPrimaryOnFailure(throwable: Throwable) {
    dismissProgressDialog()
    SnackbarUtils.showSnackbarWithOptions(binding.root, StringResources.err_unknown, false)
}
