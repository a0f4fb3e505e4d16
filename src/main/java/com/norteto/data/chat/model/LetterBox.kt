/*
 * Immutable value holding one letter box's state: own and optional other profile, read, join and
 * last-message times, both block flags and an optional notice.
 */
package com.norteto.data.chat.model

import com.norteto.data.core.model.HtmlString
import org.joda.time.DateTime

data class LetterBox(
    val source: LetterBoxSource,
    val name: HtmlString,
    val myProfile: LetterBoxProfile,
    val otherProfile: LetterBoxProfile?,
    val isNotificationAllowed: Boolean,
    val lastReadAt: DateTime,
    val joinedAt: DateTime,
    val lastMessageAt: DateTime?,
    val isBlocked: Boolean,
    val isBlocking: Boolean,
    val notice: Notice?
)
