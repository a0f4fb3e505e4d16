package event

/** Posted on the app bus when an article leaves the user's lists (removed or unscrapped). */
class ArticleDeletedEvent(val articleId: Long)
