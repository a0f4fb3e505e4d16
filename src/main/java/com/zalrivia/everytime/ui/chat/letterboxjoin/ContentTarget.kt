/*
 * Closed set of content kinds, each identified by one Long id, so a when over it needs no else
 * branch.
 */
package com.zalrivia.everytime.ui.chat.letterboxjoin

public sealed class ContentTarget {
    public data class Article(
        public val articleId: Long
    ) : ContentTarget()

    public data class ChatProfile(
        public val profileId: Long
    ) : ContentTarget()

    public data class Comment(
        public val commentId: Long
    ) : ContentTarget()
}
