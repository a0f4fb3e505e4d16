package app.mraid

import android.graphics.Rect

/**
 * The MRAID screen metrics the bridge reports to the page (MraidJavascriptBridge.sendScreenMetrics /
 * sendSizeChange): screen, maximum ad size, current and default ad position, in pixels.
 * Written from that caller.
 */
class MraidScreenMetrics(
    val screenRect: Rect,
    val maxSizeRect: Rect,
    val currentPositionRect: Rect,
    val defaultPositionRect: Rect,
)
