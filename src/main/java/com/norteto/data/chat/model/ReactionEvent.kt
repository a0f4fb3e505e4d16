/*
 * Carries a reaction type, read from JSON key "name", with its count.
 */
package com.norteto.data.chat.model

import com.google.gson.annotations.SerializedName as LabelText

data class ReactionEvent(
    @field:LabelText("name")
    val type: Reaction.ReactionType,
    val count: Int
)
