package com.zalrivia.everytime.ui.timetable

// Entries supply their own key; every other item is keyed by its id.
object TimetableAdapterKeySelector : (TimetableFragmentListItem) -> Any {
    /**
     * The return type is Any, so an Entry key need not share the id's type.
     */
    override fun invoke(item: TimetableFragmentListItem): Any {
        return when (item) {
            is TimetableFragmentListItem.Entry -> item.key
            else -> item.id
        }
    }
}
