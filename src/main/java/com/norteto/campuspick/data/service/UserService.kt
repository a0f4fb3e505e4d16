/*
 * Declares the parameterless Retrofit POST that loads the user, returning FindUserResult wrapped
 * in BaseResponse.
 */
package com.norteto.campuspick.data.service

import com.norteto.campuspick.data.model.response.FindUserResult
import com.norteto.data.core.response.BaseResponse
import retrofit2.http.POST

interface UserService {
    /**
     * 사용자 정보를 조회합니다.
     */
    @POST("/find/user")
    suspend fun findUser(): BaseResponse<FindUserResult>
}
