/*
 * Models where a letter box came from as a closed set of variants, each fixed to one
 * LetterBoxType, and builds them from JSON through Gson. The deserializer reads the object's
 * "type" string and matches it against each sealed subclass's simple name turned into snake case.
 * A type with no match becomes Unknown. Singleton variants are returned as they are, while
 * data-class variants go back to Gson's context to have their fields filled.
 */
package com.norteto.data.chat.model

import com.norteto.data.core.model.HtmlString
import com.norteto.data.core.model.SignedUrl
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.annotations.JsonAdapter as DeserializeWith
import java.lang.reflect.Type

/**
 * Gson routes every value declared as LetterBoxSource through this deserializer.
 */
@DeserializeWith(LetterBoxSource.LetterBoxSourceDeserializer::class)
sealed class LetterBoxSource(val type: LetterBoxType) {
    data class AnonymBoardComment(
        val articleTitle: HtmlString,
        val boardName: HtmlString?,
        val link: String?
    ) : LetterBoxSource(LetterBoxType.ANONYM_BOARD_COMMENT)

    data class AnonymBoardArticle(
        val articleTitle: HtmlString,
        val boardName: HtmlString?,
        val link: String?
    ) : LetterBoxSource(LetterBoxType.ANONYM_BOARD_ARTICLE)

    data class Bookstore(
        val bookTitle: HtmlString,
        val bookImageUrl: SignedUrl,
        val bookPrice: Int,
        val link: String?
    ) : LetterBoxSource(LetterBoxType.BOOKSTORE)

    data class NicknameChatRoom(
        val chatRoomName: HtmlString,
        val link: String?
    ) : LetterBoxSource(LetterBoxType.NICKNAME_CHAT_ROOM)

    object Board : LetterBoxSource(LetterBoxType.BOARD)
    object Realname : LetterBoxSource(LetterBoxType.REALNAME)
    object Unknown : LetterBoxSource(LetterBoxType.UNKNOWN)

    object LetterBoxSourceDeserializer : JsonDeserializer<LetterBoxSource> {
        private fun String.camelToSnakeCase(): String {
            // The lookbehind skips the first character, so "AnonymBoardComment" becomes
            // "Anonym_Board_Comment" and then "anonym_board_comment", while "Bookstore" stays
            // "bookstore".
            return this.replace(Regex("(?<=.)[A-Z]")) { match -> "_${match.value}" }.lowercase()
        }

        override fun deserialize(
            json: JsonElement,
            typeOfT: Type,
            context: JsonDeserializationContext
        ): LetterBoxSource {
            // The JSON must be an object with a string "type"; if the field is missing, this line
            // throws instead of returning Unknown.
            val sourceType = json.asJsonObject.get("type").asString

            // Picks the subclass whose snake_case simple name matches the "type" field.
            val letterBoxSourceClass = LetterBoxSource::class.sealedSubclasses.find {
                it.simpleName?.camelToSnakeCase() == sourceType
            } ?: return Unknown

            // Only the object declarations (Board, Realname, Unknown) have an instance here, so
            // they skip field parsing.
            letterBoxSourceClass.objectInstance?.let { return it }
            // The subclass constructor supplies its own type, so only the listed fields come from
            // JSON.
            return context.deserialize(json, letterBoxSourceClass.java)
        }
    }
}
