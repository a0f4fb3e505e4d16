/*
 * Wraps a single box id as the payload of a request.
 */
package com.norteto.data.chat.model.request

class BoxIdRequest(
    val boxId: Long,
)
