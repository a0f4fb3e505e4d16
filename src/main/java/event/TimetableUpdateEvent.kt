package event

/**
 * Posted on the app bus when the timetable changed; flag true marks a post that must not trigger
 * another reload.
 */
class TimetableUpdateEvent(val flag: Boolean = false)
