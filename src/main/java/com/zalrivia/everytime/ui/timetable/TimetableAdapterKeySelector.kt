package com.zalrivia.everytime.ui.timetable

// Headers are keyed by their type; every other item by its view type (one row of each).
object TimetableAdapterKeySelector : (TimetableFragmentListItem) -> Any {
    /**
     * The return type is Any, so a header key need not share the view type's type.
     */
    override fun invoke(item: TimetableFragmentListItem): Any {
        return when (item) {
            is TimetableFragmentListItem.Header -> item.headerType
            else -> item.viewType
        }
    }
}
