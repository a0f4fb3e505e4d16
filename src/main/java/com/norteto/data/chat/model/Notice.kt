/*
 * Parcelable notice record holding a sequence number, a nested text message and a Joda creation
 * time.
 */
package com.norteto.data.chat.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.joda.time.DateTime

@Parcelize
data class Notice(
    val seq: Int,
    val message: Message,
    val createdAt: DateTime
) : Parcelable {
    @Parcelize
    data class Message(
        val text: String
    ) : Parcelable
}
