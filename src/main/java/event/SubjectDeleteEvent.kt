package event

/**
 * Posted on the app bus when a subject is to be removed from the shown timetable; [deleteLectures]
 * also deletes the subject's lectures on the server.
 */
class SubjectDeleteEvent {
    var subjectId: Long = 0
    var deleteLectures: Boolean = false
}
