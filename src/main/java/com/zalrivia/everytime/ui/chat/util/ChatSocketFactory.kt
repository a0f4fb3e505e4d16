package com.zalrivia.everytime.ui.chat.util

import io.socket.client.IO
import io.socket.client.Socket
import okhttp3.OkHttpClient

/**
 * The chat host's socket.io address. The socket's HTTP calls and websocket both go through the
 * app's OkHttp client, so that client's interceptors (token, server redirect) apply to it too.
 */
internal const val CHAT_SOCKET_URL = "https://chat.main.example"

/**
 * A socket for one room or letter box: websocket transport only, the room identified to the server
 * by the query `id=<id>`. Throws URISyntaxException when the address is malformed.
 */
internal fun createChatSocket(httpClient: OkHttpClient, id: Long): Socket =
    IO.socket(
        CHAT_SOCKET_URL,
        IO.Options().apply {
            callFactory = httpClient
            webSocketFactory = httpClient
            transports = arrayOf("websocket")
            reconnectionDelay = 1000L
            query = "id=$id"
        },
    )
