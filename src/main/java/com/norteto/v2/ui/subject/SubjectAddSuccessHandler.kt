/*
 * After a successful add, asks the activity to refresh its timetable.
 */
package com.norteto.v2.ui.subject

class SubjectAddSuccessHandler(
    private val activity: SubjectAddActivity
) {
    suspend operator fun invoke(id: Long) {
        activity.refreshTimetable()
    }
}
