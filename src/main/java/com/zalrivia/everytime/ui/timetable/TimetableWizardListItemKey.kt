/*
 * Gives each wizard list item a key: friend items use their subject id, while sections, slots and
 * dividers use their position.
 */
package com.zalrivia.everytime.ui.timetable

object TimetableWizardListItemKey: (TimetableWizardListItem) -> Any {
    override fun invoke(it: TimetableWizardListItem): Any {
        return when(it) {
            is TimetableWizardListItem.FriendItem -> {
                it.subject.id
            }
            is TimetableWizardListItem.Section -> {
                it.position
            }
            is TimetableWizardListItem.Slot -> {
                it.position
            }
            is TimetableWizardListItem.Divider -> {
                it.position
            }
            else -> {
                // Any other item falls back to its view type, so items of one such type share a
                // key.
                it.viewType
            }
        }
    }
}
