/*
 * Models a reaction's type, count and isMyReaction flag, which defaults to false; its type enum is
 * read by a lenient deserializer that turns unknown names into NOT_SUPPORTED instead of failing.
 */
package com.norteto.data.chat.model

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.annotations.JsonAdapter as DeserializedBy
import com.google.gson.annotations.SerializedName as LabelText
import java.lang.reflect.Type
import java.util.Locale

data class Reaction(
    @LabelText("name")
    val type: ReactionType,
    val count: Int,
    val isMyReaction: Boolean = false
) {
    @DeserializedBy(ReactionTypeDeserializer::class)
    enum class ReactionType {
        @LabelText("laugh") LAUGH,
        @LabelText("surprised") SURPRISED,
        @LabelText("good") GOOD,
        @LabelText("sad") SAD,
        @LabelText("passion") PASSION,

        /*
        * used in case of reaction type is not one of above.
        */
        NOT_SUPPORTED;

        companion object {
            /**
             * Recomputed on each access; lists every constant except NOT_SUPPORTED, in declaration
             * order.
             */
            val supportedTypes: List<ReactionType>
                get() = values().filterNot { it == NOT_SUPPORTED }
        }
    }

    object ReactionTypeDeserializer : JsonDeserializer<ReactionType> {
        override fun deserialize(json: JsonElement, typeOfT: Type?, context: JsonDeserializationContext?): ReactionType =
            try {
                // Upper-cases with Locale.ROOT and matches by constant name rather than label, so
                // laugh gives LAUGH regardless of device locale, while wink gives NOT_SUPPORTED.
                ReactionType.valueOf(json.asString.uppercase(Locale.ROOT))
            } catch (ignored: IllegalArgumentException) {
                ReactionType.NOT_SUPPORTED
            }
    }
}
