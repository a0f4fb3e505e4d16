package event

/**
 * Posted on the app bus; carries no data.
 */
class RefreshRequestEvent
