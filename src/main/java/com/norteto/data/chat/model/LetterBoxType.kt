/*
 * Lists the kinds of letter box, with a lower-case label for each constant except UNKNOWN.
 * LetterBoxTypeDeserializer reads them by upper-casing the JSON string.
 */
package com.norteto.data.chat.model

import com.google.gson.annotations.JsonAdapter as DeserializeWith
import com.google.gson.annotations.SerializedName as LabelText

@DeserializeWith(LetterBoxTypeDeserializer::class)
enum class LetterBoxType {
    @LabelText("anonym_board_article")
    ANONYM_BOARD_ARTICLE,
    @LabelText("anonym_board_comment")
    ANONYM_BOARD_COMMENT,
    @LabelText("bookstore")
    BOOKSTORE,
    @LabelText("nickname_chat_room")
    NICKNAME_CHAT_ROOM,
    @LabelText("board")
    BOARD,
    @LabelText("realname")
    REALNAME,
    /**
     * This has no label and serves as the fallback for unrecognised strings.
     */
    UNKNOWN,
}
