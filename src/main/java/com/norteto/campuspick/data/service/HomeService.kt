package com.norteto.campuspick.data.service

import com.norteto.campuspick.data.model.response.HomeCardsResult
import com.norteto.data.core.response.BaseResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * beforeId is nullable; a null value leaves the field out of the form body.
 */
interface HomeService {
    /**
     * 홈 카드 목록을 조회합니다.
     *
     * @param beforeId 이전 카드 ID (페이징 처리용)
     */
    @POST("/find/cards")
    @FormUrlEncoded
    suspend fun getHomeCards(
        @Field("beforeId") beforeId: String?
    ): BaseResponse<HomeCardsResult>
}
