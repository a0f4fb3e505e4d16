/*
 * Contract for chat requests that expose a numeric id.
 */
package com.norteto.data.chat.model

interface ChatIdRequest {
    val id: Long
}
