/*
 * Lecture talk message query, where subjectId defaults to null and limit to 2.
 */
package com.zalrivia.everytime.data.request

class GetLectureTalkMessagesRequest(
    val subjectId: Long? = null,
    val limit: Int = 2
)
