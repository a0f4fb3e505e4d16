/*
 * Requests a friend by keyword through the fragment's friend repository and passes the outcome to
 * a result handler and an error handler.
 */
package com.zalrivia.everytime.ui.timetable

import android.app.ProgressDialog
import com.norteto.data.core.handle

/**
 * 친구 신청 요청
 */
internal class AddFriendByIdRequest(
    private val fragment: TimetableFragment,
    private val keyword: String,
    private val progressDialog: ProgressDialog
) {

    suspend operator fun invoke() {
        val result = fragment.friendRepository.requestFriend(keyword)
        // Both handlers get the same progress dialog, so either one can dismiss it.
        result.handle(
            AddFriendByIdResultHandler(progressDialog, fragment)::invoke,
            AddFriendByIdErrorHandler(progressDialog, fragment)::invoke
        )
    }
}
