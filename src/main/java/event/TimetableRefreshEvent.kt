package event

/**
 * Posted on the app bus when the stored timetables changed (created, edited); carries no data.
 */
class TimetableRefreshEvent
