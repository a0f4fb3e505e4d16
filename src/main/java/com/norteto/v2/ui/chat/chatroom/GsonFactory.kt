/*
 * Builds a new Gson on each call through GsonBuilder. On the builder it calls b once for each of
 * three deserializers, each paired with a class. As an implementation of () -> Gson, it fits where
 * a Gson-producing function is expected. A new SocketMessageDeserializer is made on every call,
 * while the other two are passed as they are.
 */
package com.norteto.v2.ui.chat.chatroom

import com.norteto.data.chat.model.SocketMessage
import com.norteto.data.chat.model.SocketMessageDeserializer
import com.norteto.v2.data.model.common.HtmlString
import com.norteto.v2.data.model.common.HtmlStringDeserializer
import com.norteto.v2.data.model.common.SignedUrl
import com.norteto.v2.data.model.common.SignedUrlDeserializer
import com.google.gson.Gson
import com.google.gson.GsonBuilder

object GsonFactory : () -> Gson {
    override fun invoke() =
        GsonBuilder()
            .apply {
                b(HtmlStringDeserializer, HtmlString::class.java)
                b(SignedUrlDeserializer, SignedUrl::class.java)
                b(SocketMessageDeserializer(), SocketMessage::class.java)
            }
            .create()
}
