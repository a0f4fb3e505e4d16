/*
 * Turns a URL into a DeepLinkDestination that knows how to open it: an article screen, a chat room
 * info screen, a store intent, or a web view as the fallback. resolve tries the article pattern,
 * then the chat pattern, then the store pattern, and takes the first one that matches. The caller
 * then passes a Context to open, which starts the chosen screen.
 */
package com.zalrivia.everytime.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.zalrivia.everytime.ui.CommonWebViewActivity
import com.zalrivia.everytime.ui.article.detail.ArticleDetailActivity
import com.zalrivia.everytime.ui.chat.chatRoomInfo.ChatRoomInfoActivity
import java.util.regex.Pattern

object DeepLinkRouter {
    /**
     * Group 1 is an optional lowercase subdomain, group 2 an optional ":8092" port and group 3 the
     * digits after "/v/", which become the article id; both http and https match.
     */
    private val ARTICLE_URL_PATTERN =
            Pattern.compile("https?:\\/\\/([a-z]+\\.)?campusboard.example(:8092)?\\/\\d+\\/v\\/(\\d+)$")
    /**
     * Unlike the article pattern, this one accepts only https; group 3 is a room code of exactly
     * twelve letters, digits, "-", "_" or "=".
     */
    private val CHAT_URL_PATTERN =
            Pattern.compile("https:\\/\\/([a-z]+\\.)?campusboard\\.example(:8092)?\\/chat\\/room\\/([a-zA-Z0-9\\-_=]{12})$")
    private val PLAY_STORE_PATTERN =
            Pattern.compile("https:\\/\\/play.google.com\\/store\\/apps\\/details\\?id=")

    fun resolve(url: String): DeepLinkDestination {
        // Web is the default, kept whenever no pattern matches.
        var result: DeepLinkDestination = DeepLinkDestination.Web(url)

        val articleMatcher = ARTICLE_URL_PATTERN.matcher(url)
        val chatMatcher = CHAT_URL_PATTERN.matcher(url)
        val intentMatcher = PLAY_STORE_PATTERN.matcher(url)
        if (articleMatcher.find()) {
            val articleId = articleMatcher.group(3)?.toLong()
            articleId?.let {
                result = DeepLinkDestination.Article(it)
            }
        } else if (chatMatcher.find()) {
            val chatRoomCode = chatMatcher.group(3)

            chatRoomCode?.let {
                result = DeepLinkDestination.Chat(it)
            }
        } else if (intentMatcher.find()) {
            // find searches anywhere in the URL, so any URL containing the store details prefix
            // goes here; setPackage limits the intent to that one app instead of offering a
            // chooser.
            result = DeepLinkDestination.GoogleStore(Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse(url)
                setPackage("com.android.vending")
            })
        }

        return result
    }

    interface DeepLinkDestination {
        fun open(context: Context)

        data class Article(val articleId: Long) : DeepLinkDestination {
            override fun open(context: Context) {
                ArticleDetailActivity.start(context, articleId)
            }
        }

        data class Chat(val chatRoomCode: String) : DeepLinkDestination {
            override fun open(context: Context) {
                ChatRoomInfoActivity.start(context, chatRoomCode)
            }
        }

        data class Web(val url: String) : DeepLinkDestination {
            override fun open(context: Context) {
                CommonWebViewActivity.start(context, url)
            }
        }

        data class GoogleStore(val intent: Intent) : DeepLinkDestination {
            override fun open(context: Context) {
                context.startActivity(intent)
            }
        }
    }
}
