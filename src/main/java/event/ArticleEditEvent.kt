package event

/** Posted on the app bus when an article has been edited; carries no data. */
class ArticleEditEvent
