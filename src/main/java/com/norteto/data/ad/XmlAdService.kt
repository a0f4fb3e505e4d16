/*
 * Declares POST calls that fetch search ad data and report keyword fill, ad load and ad play
 * events. Each call returns its parsed body directly, with no BaseResponse wrapper.
 */
package com.norteto.data.ad

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

import com.norteto.data.ad.model.SearchAd
import com.norteto.data.core.response.ValueResponse

interface XmlAdService {

    @POST("/find/ad/search")
    suspend fun getSearchAdInfo(): SearchAd

    @FormUrlEncoded
    @POST("/save/fill/keyword")
    suspend fun adFillKeyword(
        @Field("keyword") keyword: String,
        @Field("request") request: String,
        @Field("response") response: String,
    ): ValueResponse

    @FormUrlEncoded
    @POST("/ajax/moim/adLoaded")
    suspend fun adLoaded(
        @Field("position") position: String,
        @Field("identifier") identifier: String,
    ): ValueResponse

    @FormUrlEncoded
    @POST("/save/play/search")
    suspend fun adPlayed(
        @Field("position") position: String,
        @Field("identifier") identifier: String,
    ): ValueResponse
}
