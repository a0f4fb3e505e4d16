package com.zalrivia.everytime.data.repository

import com.norteto.data.core.Result
import com.norteto.data.core.response.ValueResponse
import com.norteto.data.core.setResult
import com.zalrivia.everytime.data.service.MoimService

/**
 * Board ids go out as decimal strings, e.g. 42L becomes "42".
 */
class MoimRepository(
    private val moimService: MoimService
) {
    /** boardId 를 서버에 등록합니다. 응답의 value 값을 리턴합니다. */
    suspend fun addQuick(boardId: Long): Result<Long> =
        setResult { moimService.addQuick(boardId.toString()).value }

    /** boardId 를 서버에서 삭제합니다. 응답의 value 값을 리턴합니다. */
    suspend fun removeQuick(boardId: Long): Result<Long> =
        setResult { moimService.removeQuick(boardId.toString()).value }

    /** 모임 게시판을 새로 만듭니다. */
    suspend fun create(
        name: String,
        info: String,
        privAnonym: String
    ): Result<ValueResponse> = setResult {
        // Named arguments keep the three String values from being passed in the wrong order.
        moimService.create(
            name = name,
            info = info,
            privAnonym = privAnonym
        )
    }

    /** 해당 게시판을 삭제합니다. */
    suspend fun deleteBoard(boardId: Long): Result<ValueResponse> =
        setResult { moimService.deleteBoard(boardId.toString()) }

    /**
     * 해당 게시판을 수정합니다. \
     * isNotSelectedHotArticle 은 true 면 "1", false 면 "0", null 이면 null 로 넘깁니다.
     */
    suspend fun editBoard(
        boardId: Long,
        info: String,
        isNotSelectedHotArticle: Boolean? = null
    ): Result<ValueResponse> =
        setResult { moimService.editBoard(boardId.toString(), info, when (isNotSelectedHotArticle) {
            // The flag has three states: null is kept separate from false, so a missing choice is
            // never sent as "0".
            true -> "1"
            false -> "0"
            null -> null
        }) }

    /**
     * 모임 게시판을 양도합니다. 양도하는 유저의 비밀번호와 양수받는 유저의 아이디를 넘깁니다.
     */
    suspend fun transferBoard(
        boardId: Long,
        transfereeUserid: String,
        transfererPassword: String
    ): Result<ValueResponse> =
        setResult {
            // The two String arguments go by position, transferee id before transferer password;
            // swapping them still compiles.
            moimService.transferBoard(
                boardId.toString(),
                transfereeUserid,
                transfererPassword
            )
        }
}
