package auth

/**
 * Posted on the app bus when the session ends; isManual is true when the user logged out.
 */
class LogoutEvent(val isManual: Boolean = false)
