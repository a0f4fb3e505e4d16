package event

/** Posted on the app bus when a comment's reply notifications are turned on (1) or off (0). */
class ChildCommentNotificationEvent(val hasNotification: Int, val commentId: Long)
