package event

/** Posted on the app bus when an article is removed (or reported away from a managed board). */
class ArticleRemovedEvent(val articleId: Long)
