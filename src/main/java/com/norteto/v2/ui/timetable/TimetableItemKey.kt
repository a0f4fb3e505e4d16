package com.norteto.v2.ui.timetable

// Key of a list item: a header's own type, any other item's view type
private object TimetableItemKey : (TimetableFragmentListItem) -> Any {
    override fun invoke(item: TimetableFragmentListItem): Any =
        if (item is TimetableFragmentListItem.Header) {
            item.type
        } else {
            // Non-header items with the same view type all share one key.
            item.viewType
        }
}
