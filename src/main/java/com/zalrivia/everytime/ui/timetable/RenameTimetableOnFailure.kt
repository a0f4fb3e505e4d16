/*
 * Handles a rename error by closing the progress dialog and showing an unknown-error snackbar on
 * the fragment's root view.
 */
package com.zalrivia.everytime.ui.timetable

import com.zalrivia.everytime.util.SnackbarUtils
import app.res2.StringResources

/**
 * 시간표 이름 변경 실패 처리 (onFailure)
 */
suspend fun TimetableFragment.renameTimetableOnFailure(throwable: Throwable) {
    dismissProgressDialog()
    SnackbarUtils.showSnackbarWithOptions(binding.root, StringResources.err_unknown, false)
}
