package viewability

/** A running viewability measurement of one view. */
interface ViewabilityTracker {
    fun start(activateObservingOnBackground: Boolean)

    fun stop()

    fun setActive(active: Boolean)

    fun pause(keepEntries: Boolean)

    fun resume(keepEntries: Boolean)
}

/** The same measurement, under the name the rich-media providers use. */
typealias ViewObserver = ViewabilityTracker
