/*
 * Bundles the options for native video playback: an auto-play behavior source, buffering and
 * bitrate limits, an optional overlay view factory and optional quality-of-experience tracking
 * data. The auto-play choice is modelled as a provider. Callers can pass a fixed behavior (Always
 * or Never, each of which returns itself) or a provider that yields null. Equality and hashing
 * cover all five properties, so two option sets match only when their providers also compare
 * equal.
 */
package com.naver.gfpsdk.internal

import com.naver.ads.video.player.ResolvedAdViewGroup
import com.naver.gfpsdk.provider.QoeTrackingInfo

class GfpNativeVideoOptions internal constructor(
    val autoPlayBehaviorProvider: AutoPlayBehaviorProvider = AutoPlayBehavior.Always(),
    val backBufferDurationMillis: Int = 0,
    internal val adOverlayViewFactory: ResolvedAdViewGroup.Factory? = null,
    val maxBitrateKbps: Int = 800,
    val qoeTrackingInfo: QoeTrackingInfo? = null,
) {

    interface AutoPlayBehaviorProvider {
        val autoPlayBehavior: AutoPlayBehavior?
    }

    enum class LeftApplicationBehavior { USE_PAUSE_RESUME, USE_SUSPEND_RESTORE }

    sealed interface AutoPlayBehavior : AutoPlayBehaviorProvider {

        sealed interface LeftApplicationBehaviorAware : AutoPlayBehavior {
            val leftApplicationBehavior: LeftApplicationBehavior
        }

        /**
         * As a data class, two Always values are equal when their leftApplicationBehavior matches,
         * so options built with default values compare equal.
         */
        data class Always(
            override val leftApplicationBehavior: LeftApplicationBehavior =
                LeftApplicationBehavior.USE_SUSPEND_RESTORE,
        ) : LeftApplicationBehaviorAware {
            override val autoPlayBehavior: AutoPlayBehavior
                get() = this
        }

        object Never : AutoPlayBehavior {
            override val autoPlayBehavior: AutoPlayBehavior
                get() = this
        }
    }

    /**
     * Uses identity equality, so options holding two separate instances of this provider are not
     * equal.
     */
    class NullAutoPlayBehaviorProvider : AutoPlayBehaviorProvider {
        override val autoPlayBehavior: AutoPlayBehavior?
            get() = null
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is GfpNativeVideoOptions) {
            return false
        }
        if (autoPlayBehaviorProvider != other.autoPlayBehaviorProvider) {
            return false
        }
        if (backBufferDurationMillis != other.backBufferDurationMillis) {
            return false
        }
        if (adOverlayViewFactory != other.adOverlayViewFactory) {
            return false
        }
        if (maxBitrateKbps != other.maxBitrateKbps) {
            return false
        }
        if (qoeTrackingInfo != other.qoeTrackingInfo) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result = autoPlayBehaviorProvider.hashCode()
        result = 31 * result + backBufferDurationMillis
        result = 31 * result + (adOverlayViewFactory?.hashCode() ?: 0)
        result = 31 * result + maxBitrateKbps
        result = 31 * result + (qoeTrackingInfo?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "GfpNativeVideoOptions(" +
                "autoPlayBehaviorProvider=$autoPlayBehaviorProvider, " +
                "backBufferDurationMillis=$backBufferDurationMillis, " +
                "adOverlayViewFactory=$adOverlayViewFactory, " +
                "maxBitrateKbps=$maxBitrateKbps, " +
                "qoeTrackingInfo=$qoeTrackingInfo" +
                ")"
    }
}
