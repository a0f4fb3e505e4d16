/*
 * Declares two Retrofit upload calls: one posts a raw request body to a fixed absolute endpoint
 * and reads the reply as a String, the other sends multipart parts to a URL the caller supplies
 * and reads no reply body.
 */
package com.norteto.campuspick.data.service

import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PartMap
import retrofit2.http.Url
import java.util.LinkedHashMap

interface ArticleAttachService {
    /**
     * 썸네일 생성을 요청합니다.
     */
    @POST("https://apigateway.service.example/createThumbnail")
    suspend fun createThumbnail(
        @Body request: RequestBody
    ): String

    /**
     * 업로드 URL로 첨부 파일을 S3에 저장합니다.
     */
    @Multipart
    @POST
    suspend fun saveAttachToS3(
        @Url uploadUrl: String,
        @PartMap params: LinkedHashMap<String, RequestBody>
    )
}
