package events

/** Posted on the app bus with an article's new comment count. */
class CommentCountChangedEvent(val articleId: Long, val commentCount: Int)
