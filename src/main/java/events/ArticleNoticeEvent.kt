package events

/** Posted on the app bus when an article is made its board's notice; carries no data. */
class ArticleNoticeEvent
