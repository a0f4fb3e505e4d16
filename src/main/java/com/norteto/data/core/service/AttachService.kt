/*
 * Retrofit endpoints for attachments: one posts a request body to a fixed gateway and returns the
 * reply as text, and the other two upload to a URL the caller supplies.
 */
package com.norteto.data.core.service

import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.PartMap
import retrofit2.http.Url

interface AttachService {
    @POST("https://apigateway.example/createThumbnail")
    suspend fun createThumbnail(@Body request: RequestBody): String

    @Multipart
    @POST
    suspend fun saveAttachToS3(
        @Url uploadUrl: String,
        @PartMap params: LinkedHashMap<String, RequestBody>
    )

    /**
     * Sends the body unchanged as a PUT to the signed URL.
     */
    @PUT
    suspend fun saveAttachToS3BySignedUrl(
        @Url url: String,
        @Body body: RequestBody
    )
}
