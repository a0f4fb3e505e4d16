package event

/**
 * Posted on the app bus when the timetable wizard's groups were edited; carries no data.
 */
class TimetableWizardChangedEvent
