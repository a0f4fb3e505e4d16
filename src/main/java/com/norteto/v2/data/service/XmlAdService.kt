/*
 * Ad tracking and lookup calls; the three writes post form fields and return ValueResponse, and
 * getSearchAdInfo posts no body and returns SearchAd.
 */
package com.norteto.v2.data.service

import com.norteto.shared.data.response.ValueResponse
import com.norteto.v2.data.model.SearchAd
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface XmlAdService {
    /**
     * request and response are sent as plain strings alongside the keyword.
     */
    @FormUrlEncoded
    @POST("/save/fill/keyword")
    suspend fun adFillKeyword(
        @Field("keyword") keyword: String,
        @Field("request") request: String,
        @Field("response") response: String,
    ): ValueResponse

    /**
     * adLoaded and adPlayed send the same position and identifier fields to different paths.
     */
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

    @POST("/find/ad/search")
    suspend fun getSearchAdInfo(): SearchAd
}
