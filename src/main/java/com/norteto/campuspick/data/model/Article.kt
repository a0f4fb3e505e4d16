/*
 * Models an article with its author, community, attachments and links, and gives the article and
 * its nested community and attachment types value-based equality. Most properties have private
 * setters, so outside code can directly change only posvote, commentCount and scrapCount. Each
 * equals and its hashCode cover the same fields, so the objects behave consistently in hash maps
 * and sets. Attachments compare their URLs only after dropping user info, query and fragment.
 */
package com.norteto.campuspick.data.model

import android.net.Uri
import com.norteto.campuspick.data.model.response.SaveArticleLinkResult
import java.net.URI
import java.util.Arrays

class Article {
    var id: Long = 0
        private set
    var text: String? = null
        private set
    var createdAt: String? = null
        private set
    var posvote = 0
    var commentCount = 0
    var scrapCount = 0
    var commentAnonym = 0
        private set
    var isMine = false
        private set
    var isVoted = false
        private set
    var isScrapped = false
        private set
    var user: ArticleUser? = null
        private set
    private var community: ArticleCommunity? = null
    /**
     * Read-only view of community, which has no setter outside the class.
     */
    val articleCommunity: ArticleCommunity?
        get() = community
    var attaches: List<Attach?>? = null
        private set
    var links: List<SaveArticleLinkResult.ArticleLink?>? = null
        private set

    /**
     * True only when all fourteen fields match; attaches is compared as a list, element by element
     * through Attach.equals, while user and links rely on their own types' equals.
     */
    override fun equals(another: Any?): Boolean {
        if (this === another) return true
        if (another !is Article) return false

        return !(id != another.id
                || posvote != another.posvote
                || commentCount != another.commentCount
                || scrapCount != another.scrapCount
                || commentAnonym != another.commentAnonym
                || isMine != another.isMine
                || isVoted != another.isVoted
                || isScrapped != another.isScrapped
                || text != another.text
                || createdAt != another.createdAt
                || user != another.user
                || community != another.community
                || attaches != another.attaches
                || links != another.links)
    }

    /**
     * Hashes the same fourteen fields as equals; a field added to one must be added to the other,
     * or equal articles could hash differently.
     */
    override fun hashCode(): Int {
        return Arrays.hashCode(
            arrayOf<Any?>(
                id, text, createdAt, posvote, commentCount, scrapCount, commentAnonym, isMine, isVoted, isScrapped,
                user, community, attaches, links
            )
        )
    }

    class ArticleCommunity {
        var id: Long = 0
            private set
        var name: String? = null
            private set

        override fun equals(another: Any?): Boolean {
            if (this === another) return true
            if (another !is ArticleCommunity) return false
            return !(id != another.id || name != another.name)
        }

        override fun hashCode(): Int {
            // Uses the same two fields as equals.
            return Arrays.hashCode(arrayOf<Any?>(id, name))
        }
    }

    class Attach {
        var id: Long = 0
            private set
        var fileName: String? = null
            private set
        var fileUrl: String? = null
            private set
        var fileSize = 0f
            private set
        var isThumb = false
            private set
        var caption: String? = null
            private set
        var fileOriginalUrl: String? = null
            private set

        /**
         * fileSize uses Float.compareTo, which treats NaN as equal to NaN and 0.0 as different
         * from -0.0, matching the boxed Float hashing below.
         */
        override fun equals(another: Any?): Boolean {
            if (this === another) return true
            if (another !is Attach) return false

            // URLs are compared by scheme, host, port and path only.
            return id == another.id
                    && fileSize.compareTo(another.fileSize) == 0
                    && isThumb == another.isThumb
                    && fileName == another.fileName
                    && (fileUrl?.let { Uri.parse(it).let { uri -> URI(uri.scheme, null, uri.host, uri.port, uri.path, null, null).toString() } }
                == another.fileUrl?.let { Uri.parse(it).let { uri -> URI(uri.scheme, null, uri.host, uri.port, uri.path, null, null).toString() } })
                    && (fileOriginalUrl?.let { Uri.parse(it).let { uri -> URI(uri.scheme, null, uri.host, uri.port, uri.path, null, null).toString() } }
                == another.fileOriginalUrl?.let { Uri.parse(it).let { uri -> URI(uri.scheme, null, uri.host, uri.port, uri.path, null, null).toString() } })
                    && caption == another.caption
        }

        override fun hashCode(): Int {
            return Arrays.hashCode(
                arrayOf<Any?>(id, fileName, fileUrl?.let { Uri.parse(it).let { uri -> URI(uri.scheme, null, uri.host, uri.port, uri.path, null, null).toString() } }, fileSize, isThumb, caption, fileOriginalUrl?.let { Uri.parse(it).let { uri -> URI(uri.scheme, null, uri.host, uri.port, uri.path, null, null).toString() } })
            )
        }
    }
}
