/*
 * Sends a tapped link to an article handler, a chat room info screen or a plain URL handler by
 * matching its URL against two patterns. Subclasses supply the article and plain URL actions,
 * while chat rooms are opened here. onClick is final, so the order of the checks cannot be changed
 * by a subclass.
 */
package com.zalrivia.everytime.util

import android.text.style.ClickableSpan
import android.view.View
import com.zalrivia.everytime.ui.chat.chatRoomInfo.ChatRoomInfoActivity
import java.util.regex.Pattern

abstract class UrlClickableSpan(val url: String) : ClickableSpan() {
    companion object {
        /**
         * Both patterns are anchored only at the end, so find also matches when the URL has text
         * before the host part. Group 3 is the article number in the first pattern and the
         * 12-character room id in the second.
         */
        val ARTICLE_URL_PATTERN: Pattern =
            Pattern.compile("https?:\\/\\/([a-z]+\\.)?campusboard.example(:8092)?\\/\\d+\\/v\\/(\\d+)$")
        val CHAT_ROOM_URL_PATTERN: Pattern =
            Pattern.compile("https:\\/\\/([a-z]+\\.)?campusboard\\.example(:8092)?\\/chat\\/room\\/([a-zA-Z0-9\\-_=]{12})$")

    }

    abstract fun onArticleClick(view: View, articleId: Long)
    abstract fun onPlainUrlClick(view: View, url: String)


    final override fun onClick(widget: View) {
        val articleMatcher = ARTICLE_URL_PATTERN.matcher(url)
        val chatRoomMatcher = CHAT_ROOM_URL_PATTERN.matcher(url)

        // Articles are checked first. For a URL ending in /<digits>/v/<digits>, the last number is
        // passed on as a Long.
        if (articleMatcher.find()) {
            onArticleClick(widget, articleMatcher.group(3)!!.toLong())
        } else if (chatRoomMatcher.find()) {
            ChatRoomInfoActivity.Launcher.start(widget.context, chatRoomMatcher.group(3)!!.toString())
        } else {
            onPlainUrlClick(widget, url)
        }
    }
}
