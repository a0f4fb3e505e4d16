/*
 * Forwards each volume change to the builder's bridge first, then to its secondaryBridge.
 */
package app.mraid

import app.errorlog.VolumeObserver

class AudioVolumeListener(
    val screenMetrics: ViewComponentBuilder
) : VolumeObserver.Listener {
    override fun onVolumeChanged(volume: Float) {
        screenMetrics.bridge.audioVolumeChanged(volume)
        screenMetrics.secondaryBridge.audioVolumeChanged(volume)
    }
}
