package event

/**
 * Posted on the app bus when a board was added to or removed from the quick boards.
 */
class BoardQuickStatusChangeEvent
