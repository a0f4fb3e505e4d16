/*
 * Serves as the single access point for letter boxes, and splits its work between the server and
 * local preferences. Server actions such as preparing, fetching, joining, leaving, blocking,
 * renaming and toggling notifications each wrap their arguments in a request object and call
 * LetterBoxService. Each then passes the response's result field to setResult, which returns a
 * Result. Notice read and collapse state stays on the device in PreferencesProvider, under keys
 * made from a prefix plus the box id. The remote and local paths share no state and need no call
 * order.
 */
package com.norteto.data.chat.repository

import com.norteto.data.chat.model.LetterBox
import com.norteto.data.chat.model.PrepareLetterBoxResponse
import com.norteto.data.chat.model.request.BoxIdRequest
import com.norteto.data.chat.model.request.PrepareLetterBoxByArticleIdRequest
import com.norteto.data.chat.model.request.PrepareLetterBoxByChatRoomProfileIdRequest
import com.norteto.data.chat.model.request.PrepareLetterBoxByCommentIdRequest
import com.norteto.data.chat.model.request.UpdateLetterBoxNameRequest
import com.norteto.data.chat.model.request.UpdateLetterBoxNotificationRequest
import com.norteto.data.chat.service.LetterBoxService
import com.norteto.data.core.PreferencesProvider
import com.norteto.data.core.Result
import com.norteto.data.core.setResult

class LetterBoxRepository(
    private val letterBoxService: LetterBoxService,
    private val preferencesProvider: PreferencesProvider,
) {
    companion object {
        /**
         * These are prefixes for per-box preference keys, with the box id added after a hyphen, so
         * box 42 uses letter_box_notice_collapsed-42 and each box keeps its own values.
         */
        private const val KEY_LETTER_BOX_NOTICE_COLLAPSED = "letter_box_notice_collapsed"
        private const val KEY_LETTER_BOX_NOTICE_LAST_READ = "letter_box_notice_last_read"
    }

    /**
     * Asks the server to prepare a box reached from an article. unblockIfBlocking defaults to
     * false and goes into the request unchanged, as it does in the two sibling prepare methods
     * below.
     */
    suspend fun prepareLetterBoxByArticleId(articleId: Long, unblockIfBlocking: Boolean = false): Result<PrepareLetterBoxResponse> = setResult {
        letterBoxService.prepareLetterBoxByArticleId(PrepareLetterBoxByArticleIdRequest(articleId, unblockIfBlocking)).result
    }

    suspend fun prepareLetterBoxByCommentId(commentId: Long, unblockIfBlocking: Boolean = false): Result<PrepareLetterBoxResponse> = setResult {
        letterBoxService.prepareLetterBoxByCommentId(PrepareLetterBoxByCommentIdRequest(commentId, unblockIfBlocking)).result
    }

    suspend fun prepareLetterBoxByChatRoomProfileId(chatRoomProfileId: Long, unblockIfBlocking: Boolean = false): Result<PrepareLetterBoxResponse> = setResult {
        letterBoxService.prepareLetterBoxByChatRoomProfileId(PrepareLetterBoxByChatRoomProfileIdRequest(chatRoomProfileId, unblockIfBlocking)).result
    }

    suspend fun getLetterBox(boxId: Long): Result<LetterBox> = setResult {
        letterBoxService.getLetterBox(BoxIdRequest(boxId)).result
    }

    suspend fun joinLetterBox(boxId: Long): Result<Unit> = setResult {
        letterBoxService.joinLetterBox(BoxIdRequest(boxId)).result
    }

    suspend fun leaveLetterBox(boxId: Long): Result<Unit> = setResult {
        letterBoxService.leaveLetterBox(BoxIdRequest(boxId)).result
    }

    suspend fun blockLetterBox(boxId: Long): Result<Unit> = setResult {
        letterBoxService.blockBox(BoxIdRequest(boxId)).result
    }

    suspend fun updateLetterBoxName(boxId: Long, boxName: String): Result<Unit> = setResult {
        letterBoxService.updateBoxName(UpdateLetterBoxNameRequest(boxId, boxName)).result
    }

    suspend fun unblockLetterBox(boxId: Long): Result<Unit> = setResult {
        letterBoxService.unblockBox(BoxIdRequest(boxId)).result
    }

    /**
     * Reads the stored sequence of the last notice seen in this box. No default is given, so an
     * unset key returns whatever PreferencesProvider yields for a missing int.
     */
    fun getLastReadNoticeSeq(boxId: Long): Int = preferencesProvider.getInt(
        "$KEY_LETTER_BOX_NOTICE_LAST_READ-$boxId",
    )

    fun updateLastReadNoticeSeq(boxId: Long, seq: Int) {
        preferencesProvider.putInt(
            "$KEY_LETTER_BOX_NOTICE_LAST_READ-$boxId",
            seq,
        )
    }

    /**
     * Reads the same box-specific key that updateNoticeCollapsedState writes, so both must keep
     * the same key format or saved state will not be found.
     */
    fun isNoticeCollapsed(boxId: Long): Boolean = preferencesProvider.getBoolean(
        "$KEY_LETTER_BOX_NOTICE_COLLAPSED-$boxId",
    )

    fun updateNoticeCollapsedState(boxId: Long, state: Boolean) {
        preferencesProvider.putBoolean(
            "$KEY_LETTER_BOX_NOTICE_COLLAPSED-$boxId",
            state,
        )
    }

    suspend fun updateLetterBoxNotification(boxId: Long, newState: Boolean): Result<Unit> = setResult {
        letterBoxService.updateLetterBoxNotification(UpdateLetterBoxNotificationRequest(boxId, newState)).result
    }
}
