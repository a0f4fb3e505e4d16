/*
 * Retrofit endpoints for attachments: a raw PUT body or a multipart POST to a URL given by the
 * caller, and a thumbnail request whose reply body comes back as a String.
 */
package com.norteto.shared.data.service

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.PartMap
import retrofit2.http.Url

import java.util.LinkedHashMap

interface AttachService {

	@PUT
	suspend fun saveAttachToS3BySignedUrl(
		@Url uploadUrl: String,
		@Body file: RequestBody
	)

	@Multipart
	@POST
	suspend fun saveAttachToS3(
		@Url uploadUrl: String,
		@PartMap params: LinkedHashMap<String, RequestBody>
	)

	@POST("https://apigateway.example/createThumbnail")
	suspend fun createThumbnail(
		@Body request: RequestBody
	): String

}
