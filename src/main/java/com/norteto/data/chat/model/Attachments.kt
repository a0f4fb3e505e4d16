/*
 * Wraps a list of Attachment values in a single object.
 */
package com.norteto.data.chat.model

data class Attachments(
        val attachments: List<Attachment>
)
