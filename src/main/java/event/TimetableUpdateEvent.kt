package event

/**
 * Posted on the app bus when the timetable changed; skipReload true marks a post that must not trigger
 * another reload.
 */
class TimetableUpdateEvent(val skipReload: Boolean = false)
