package network

/**
 * Posted on the app bus when the server answers 403; message is shown on the login screen.
 */
class ForbiddenEvent(val message: String?)
