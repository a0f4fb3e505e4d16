/*
 * Holds text that Gson reads through HtmlStringDeserializer and that outside code can build only
 * through from; equality and hashing follow the stored text.
 */
package com.norteto.data.core.model

import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import kotlinx.parcelize.Parcelize
import app.text.TextPatterns

@Parcelize
@JsonAdapter(HtmlStringDeserializer::class)
class HtmlString private constructor(val value: String): Parcelable {
    override fun toString(): String {
        return value
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HtmlString) return false
        return value == other.value
    }

    companion object {
        fun from(string: String): HtmlString {
            // The text is kept after stripping, so two inputs that strip to the same text compare
            // equal.
            val stripped = TextPatterns.stripHtmlBreaks(string)
            return HtmlString(stripped)
        }
    }
}
