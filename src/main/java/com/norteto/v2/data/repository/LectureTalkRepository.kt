/*
 * Wraps an optional subject id in a request, sends it through the injected service and returns
 * only the response's result, so callers never handle the envelope.
 */
package com.norteto.v2.data.repository

import com.norteto.v2.data.model.LectureTalkMessages
import com.norteto.v2.data.request.GetLectureTalkMessagesRequest
import com.norteto.v2.data.service.LectureTalkService

class LectureTalkRepository(
    private val lectureTalkService: LectureTalkService
) {
    suspend fun getMessages(subjectId: Long? = null): LectureTalkMessages {
        val request = GetLectureTalkMessagesRequest(
            subjectId = subjectId,
        )
        return lectureTalkService.getMessages(request).result
    }
}
