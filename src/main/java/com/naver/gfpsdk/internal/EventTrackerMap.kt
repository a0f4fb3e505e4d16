/*
 * Groups lists of AdapterLifecycle entries under AdapterLifecycle.Observer keys. Keys stay in
 * insertion order through a backing LinkedHashMap, and every MutableMap member forwards to that
 * map.
 */
package com.naver.gfpsdk.internal

class EventTrackerMap : MutableMap<AdapterLifecycle.Observer, MutableList<AdapterLifecycle>> {

    private val map = linkedMapOf<AdapterLifecycle.Observer, MutableList<AdapterLifecycle>>()

    /**
     * [trackingEvent]에 [eventTrackers]를 추가한다.
     */
    fun addEventTrackers(
        trackingEvent: AdapterLifecycle.Observer,
        eventTrackers: List<AdapterLifecycle>
    ) {
        get(trackingEvent)?.also {
            // An existing list is extended in place. Because also returns the non-null list, the
            // elvis branch runs only when the key has no entry yet. Duplicates are kept, and an
            // empty eventTrackers still creates an entry with an empty list.
            it.addAll(eventTrackers)
        } ?: also {
            set(trackingEvent, mutableListOf<AdapterLifecycle>().apply { addAll(eventTrackers) })
        }
    }

    /**
     * These views come straight from the backing map, so changes made through entries, keys or
     * values write through to it.
     */
    override val entries get() = map.entries

    override fun containsKey(key: AdapterLifecycle.Observer): Boolean {
        return map.containsKey(key)
    }

    override fun containsValue(value: MutableList<AdapterLifecycle>): Boolean {
        return map.containsValue(value)
    }

    override fun get(key: AdapterLifecycle.Observer): MutableList<AdapterLifecycle>? {
        return map[key]
    }

    override fun isEmpty(): Boolean {
        return map.isEmpty()
    }

    override val keys get() = map.keys

    override fun put(
        key: AdapterLifecycle.Observer,
        value: MutableList<AdapterLifecycle>
    ) = map.put(key, value)

    override fun putAll(from: Map<out AdapterLifecycle.Observer, MutableList<AdapterLifecycle>>) {
        map.putAll(from)
    }

    override fun remove(key: AdapterLifecycle.Observer): MutableList<AdapterLifecycle>? {
        return map.remove(key)
    }

    override val size get() = map.size

    override val values get() = map.values

    override fun clear() {
        map.clear()
    }
}
