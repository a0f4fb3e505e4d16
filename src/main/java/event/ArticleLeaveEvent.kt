package event

/** Posted on the app bus when the article screen closes on an article the user has not scrapped. */
class ArticleLeaveEvent(val articleId: Long)
