package event

/**
 * Posted on the app bus once a message is sent; carries no data.
 */
class MessageSendEvent
