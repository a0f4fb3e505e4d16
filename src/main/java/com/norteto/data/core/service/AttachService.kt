package com.norteto.data.core.service

import D8.a_2
import D8.l_2
import D8.o_2
import D8.p_2
import D8.r_2
import D8.y_2
import okhttp3.RequestBody

interface AttachService {
    @o_2("https://apigateway.example/createThumbnail")
    suspend fun createThumbnail(@a_2 request: RequestBody): String

    /**
     * The parts map is a LinkedHashMap, so parts are kept in the order they were inserted.
     */
    @l_2
    @o_2
    suspend fun saveAttachToS3(
        @y_2 uploadUrl: String,
        @r_2 params: LinkedHashMap<String, RequestBody>
    )

    @p_2
    suspend fun saveAttachToS3BySignedUrl(
        @y_2 uploadUrl: String,
        @a_2 file: RequestBody
    )
}
