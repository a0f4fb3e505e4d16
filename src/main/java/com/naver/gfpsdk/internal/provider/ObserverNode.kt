package com.naver.gfpsdk.internal.provider

/**
 * Base for nodes that keep the latest RecyclerViewObserverEntry and report changes through the
 * callback. timestamp starts at Long.MIN_VALUE and the entry starts with zero items.
 */
abstract class ObserverNode(
    val allowMultiple: Boolean,
    private val callback: StatusChangeListener
) {
    var changed = false
    var timestamp = Long.MIN_VALUE
    var observerEntry = RecyclerViewObserverEntry(0, listOf())

    open fun reset() {
        timestamp = Long.MIN_VALUE
        observerEntry = RecyclerViewObserverEntry(0, listOf())
    }

    /**
     * The callback gets the stored entry as "previous". This method does not replace it, so
     * updateEntry must run afterwards to store the new entry.
     */
    fun notifyChange(nextObserverEntry: RecyclerViewObserverEntry) {
        changed = true
        callback.onChange(observerEntry, nextObserverEntry)
    }

    /**
     * onEntryChanged runs before the assignment, so subclasses can still read the old
     * observerEntry and compare it with the new one.
     */
    fun updateEntry(nextObserverEntry: RecyclerViewObserverEntry) {
        onEntryChanged(nextObserverEntry)
        observerEntry = nextObserverEntry
    }

    protected abstract fun onEntryChanged(nextObserverEntry: RecyclerViewObserverEntry)
}

/** Told the previous and the new entry when an observed list's visibility entry changes. */
fun interface StatusChangeListener {
    fun onChange(previous: RecyclerViewObserverEntry, current: RecyclerViewObserverEntry)
}
