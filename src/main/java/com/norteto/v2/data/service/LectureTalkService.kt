/*
 * Retrofit endpoint that posts the message-list request as the body and returns it wrapped in
 * BaseResponse, whose result the repository unwraps.
 */
package com.norteto.v2.data.service

import com.norteto.shared.data.response.BaseResponse
import com.norteto.v2.data.model.LectureTalkMessages
import com.norteto.v2.data.request.GetLectureTalkMessagesRequest

import retrofit2.http.Body
import retrofit2.http.POST

interface LectureTalkService {
    @POST("/v2/find/message/list")
    suspend fun getMessages(@Body request: GetLectureTalkMessagesRequest): BaseResponse<LectureTalkMessages>
}
