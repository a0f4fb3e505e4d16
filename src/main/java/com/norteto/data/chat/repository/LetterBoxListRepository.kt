package com.norteto.data.chat.repository

import com.norteto.data.chat.model.BlockedLetterBoxList
import com.norteto.data.chat.model.MyLetterBoxList
import com.norteto.data.chat.model.request.GetMyLetterBoxRequest
import com.norteto.data.chat.service.LetterBoxListService
import com.norteto.data.core.Result
import com.norteto.data.core.setResult

/**
 * Pages through the user's letter boxes. A null maxUpdatedAt asks for the first page; the
 * updatedAt of the last box of a page asks for the next one.
 */
class LetterBoxListRepository(
    private val letterBoxListService: LetterBoxListService
) {
    suspend fun getMyLetterBoxList(maxUpdatedAt: String? = null): Result<MyLetterBoxList> = setResult {
        letterBoxListService.getMyLetterBoxList(GetMyLetterBoxRequest(maxUpdatedAt = maxUpdatedAt)).result
    }

    suspend fun getBlockedLetterBoxList(maxUpdatedAt: String? = null): Result<BlockedLetterBoxList> = setResult {
        letterBoxListService.getBlockedLetterBoxList(GetMyLetterBoxRequest(maxUpdatedAt = maxUpdatedAt)).result
    }
}
