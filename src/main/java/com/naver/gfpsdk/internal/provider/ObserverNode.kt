/*
 * Tracks which list items are on screen and hands each new snapshot to observer nodes.
 * ImpressionTracker builds a RecyclerViewObserverEntry after start and after every scroll, then
 * calls updateEntry on each registered node. A node runs its subclass hook before storing the
 * entry, so the hook can still compare against the previous one. notifyChange marks the node
 * changed and reports the stored and next entries to its listener.
 */
package com.naver.gfpsdk.internal.provider

abstract class ObserverNode(
    val allowMultiple: Boolean,
    private val callback: StatusChangeListener
) {
    var changed = false
    /**
     * Long.MIN_VALUE means no time recorded yet; reset restores it along with an empty entry but
     * leaves changed as it is.
     */
    var timestamp = Long.MIN_VALUE
    var observerEntry = RecyclerViewObserverEntry(0, listOf())

    open fun reset() {
        timestamp = Long.MIN_VALUE
        observerEntry = RecyclerViewObserverEntry(0, listOf())
    }

    fun notifyChange(nextObserverEntry: RecyclerViewObserverEntry) {
        changed = true
        // Reports the stored entry as the previous one; after updateEntry has run, that stored
        // entry is already the new one.
        callback.onChange(observerEntry, nextObserverEntry)
    }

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

/**
 * Watches which items of a list are on screen: on start and after each scroll it builds an entry
 * (one viewability observation per adapter position) and hands it to every observer.
 */
class ImpressionTracker(private val recyclerView: androidx.recyclerview.widget.RecyclerView) {
    private val observers = mutableListOf<ObserverNode>()
    private val scrollListener = object : androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: androidx.recyclerview.widget.RecyclerView, dx: Int, dy: Int) {
            check()
        }
    }

    fun addObserver(observer: ObserverNode) {
        observers += observer
    }

    fun start() {
        recyclerView.addOnScrollListener(scrollListener)
        // post queues the first check on the view, so the initial snapshot does not wait for a
        // scroll.
        recyclerView.post { check() }
    }

    fun stop() {
        recyclerView.removeOnScrollListener(scrollListener)
    }

    private fun check() {
        val itemCount = recyclerView.adapter?.itemCount ?: 0
        // A position with no laid-out view gets an invisible, zero-ratio event with the last flag
        // set.
        val entries = (0 until itemCount).map { position ->
            val view = recyclerView.layoutManager?.findViewByPosition(position)
            val rect = android.graphics.Rect()
            val visible = view != null && view.isShown && view.getGlobalVisibleRect(rect)
            // Areas are multiplied as Long; for example, a 1080×400 item with 1080×100 on screen
            // gives 108000 / 432000 = 0.25.
            val total = (view?.width ?: 0).toLong() * (view?.height ?: 0).toLong()
            val area = if (visible) rect.width().toLong() * rect.height().toLong() else 0L
            val ratio = if (total > 0) area.toDouble() / total else 0.0
            viewability.DeviceEvent(if (visible) rect else null, ratio, area, visible, visible, false, view == null)
        }
        val entry = RecyclerViewObserverEntry(itemCount, entries)
        observers.forEach { it.updateEntry(entry) }
    }
}
