/*
 * Carries the id that ChatIdRequest declares, together with a message id and a
 * Reaction.ReactionType value.
 */
package com.norteto.data.chat.model.request

import com.norteto.data.chat.model.ChatIdRequest
import com.norteto.data.chat.model.Reaction

class UpdateReactionRequest(
    override val id: Long,
    val messageId: Long,
    val name: Reaction.ReactionType
) : ChatIdRequest
