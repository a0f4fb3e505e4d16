package event

/** Posted on the app bus when an article's comment notifications are turned on (1) or off (0). */
class CommentNotificationSetEvent(val articleId: Long, val hasNotification: Int)
