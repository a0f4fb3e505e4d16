/*
 * Retrofit suspend endpoints for attachments: one posts a raw body to a fixed absolute address and
 * returns the reply as a string, the other posts multipart parts to a caller-given URL.
 */
package com.norteto.v2.data.service

import java.util.LinkedHashMap

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PartMap
import retrofit2.http.Url

import upload.UploadResult

interface ArticleAttachService {
    @POST("https://apigateway.service.example/createThumbnail")
    suspend fun createThumbnail(@Body request: RequestBody): String

    @Multipart
    @POST
    suspend fun saveAttachToS3(
        @Url uploadUrl: String,
        @PartMap params: LinkedHashMap<String, RequestBody>,
    ): UploadResult
}
