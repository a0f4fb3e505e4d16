package viewability

import android.graphics.Rect

/**
 * One viewability observation of a view: its visible rect, the visible ratio (0..1) and area, and
 * whether it is visible, visible across its center line, covered (blocked) or inactive.
 */
data class DeviceEvent(
    val visibleRect: Rect?,
    val visibleRatio: Double,
    val visibleArea: Long,
    val isVisible: Boolean,
    val isCenterVisible: Boolean,
    val isBlocked: Boolean,
    val isInactive: Boolean,
) {
    val intersectionRatio: Double
        get() = visibleRatio
}
