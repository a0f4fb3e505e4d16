/*
 * Declares two Retrofit suspend calls that POST form-encoded fields: one fetches the
 * community-board ad for a position, the other reports that an ad at a position loaded.
 */
package com.norteto.campuspick.data.service

import com.norteto.campuspick.data.model.CommunityBoardAd
import com.norteto.data.core.response.ValueResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface CPAdService {
    @FormUrlEncoded
    @POST("/find/ad/communityboard")
    suspend fun getCPCommunityBoardAdInfo(@Field(value = "position") position: String): CommunityBoardAd

    /**
     * The identifier goes alongside position so each load report names one ad.
     */
    @FormUrlEncoded
    @POST("/ajax/moim/adLoaded")
    suspend fun adLoaded(
        @Field(value = "position") position: String,
        @Field(value = "identifier") identifier: String,
    ): ValueResponse
}
