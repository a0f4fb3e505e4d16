package com.zalrivia.everytime.ui.timetable

import com.norteto.data.core.response.ValueResponse

/**
 * API 기본 설정 성공 처리 (onSuccess)
 */
suspend fun TimetableFragment.setPrimaryOnSuccess(response: ValueResponse) {
    // The progress dialog is dismissed only on failure, not here.
    refreshTimetable(false)
}
