package event

/**
 * Posted on the app bus when the timetable's look (theme, text size, contents) changed, so the
 * shown table redraws with the stored options; carries no data.
 */
class TimetableRedrawEvent
