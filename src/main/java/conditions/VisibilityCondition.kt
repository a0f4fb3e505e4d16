package conditions

import viewability.DeviceEvent

/**
 * Met once the view has stayed visible at least at ratio for durationMillis; then the callback
 * runs once with the entry. A ratio of 1 (Int) means any visible pixel, a larger Int is a percent,
 * a Double/Float is a fraction.
 */
open class VisibilityCondition(
    val ratio: Number,
    val durationMillis: Long,
    private val callback: (DeviceEvent, Long) -> Unit,
) {
    private var since = -1L
    var fired = false
        private set

    private val fraction: Double
        get() = when (ratio) {
            is Double, is Float -> ratio.toDouble()
            else -> if (ratio.toInt() <= 1) Double.MIN_VALUE else ratio.toDouble() / 100.0
        }

    open fun isMet(entry: DeviceEvent): Boolean = entry.isVisible && entry.visibleRatio >= fraction

    fun check(entry: DeviceEvent, nowMillis: Long) {
        if (fired) return
        if (!isMet(entry)) {
            since = -1L
            return
        }
        if (since < 0) since = nowMillis
        if (nowMillis - since >= durationMillis) {
            fired = true
            callback(entry, nowMillis - since)
        }
    }

    fun reset() {
        since = -1L
        fired = false
    }
}

/** Met as soon as the view is attached to a window (repeat: again after each re-attach). */
class AttachedCondition(
    val repeat: Boolean,
    callback: (DeviceEvent, Long) -> Unit,
) : VisibilityCondition(0, 0L, callback) {
    override fun isMet(entry: DeviceEvent): Boolean = !entry.isInactive
}
