/*
 * Maps each wizard list item to a key: header, footer and empty rows give their groupCount, item
 * rows their subject id, and any other row its viewType.
 */
package com.norteto.v2.ui.timetable

internal object ItemIdSelector : (TimetableWizardListItem) -> Any {
    override fun invoke(item: TimetableWizardListItem): Any = when(item) {
        is TimetableWizardListItem.Header -> item.groupCount
        is TimetableWizardListItem.Item -> item.subject.id
        is TimetableWizardListItem.Footer -> item.groupCount
        is TimetableWizardListItem.Empty -> item.groupCount
        else -> item.viewType
    }
}
