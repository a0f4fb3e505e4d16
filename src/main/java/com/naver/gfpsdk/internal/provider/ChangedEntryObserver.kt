package com.naver.gfpsdk.internal.provider

/**
 * Observer that notifies when the given entry differs from its current entry.
 */
class ChangedEntryObserver(
    statusChangeListener: StatusChangeListener
) : ObserverNode(
    allowMultiple = true,
    callback = statusChangeListener,
) {
    /**
     * Notifies only when the new entry is not equal to the current one. Repeated equal entries are
     * ignored.
     */
    override fun onEntryChanged(observerEntry: RecyclerViewObserverEntry) {
        if (observerEntry != this.observerEntry) {
            notifyChange(nextObserverEntry = observerEntry)
        }
    }
}
