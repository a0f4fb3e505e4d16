package event

/** Posted on the app bus with an article's new vote count. */
class ArticleVoteEvent(val articleId: Long, val voteCount: Int)
