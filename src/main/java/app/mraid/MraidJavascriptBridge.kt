/*
 * Pushes native state into an MRAID page by formatting JavaScript call strings and passing each
 * one to the inherited injectJavascriptIfAttached. Two companion helpers turn a Rect into
 * comma-separated arguments. Interstitial placements never send exposure updates.
 */
package app.mraid

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.view.WindowManager
import app.feature.MraidFeatureSpec
import util.Platform
import bridge.BaseJavascriptBridge
import com.naver.ads.internal.webview.ExposureChangeEventProvider
import com.naver.ads.internal.webview.PlacementState
import com.naver.ads.webview.mraid.MraidPlacementType
import java.util.Locale

class MraidJavascriptBridge(
    val mraidFeatureSpec: MraidFeatureSpec,
    val isInterstitial: Boolean,
) : BaseJavascriptBridge() {
    val newPrefix = "mraidmediator"

    /**
     * Overrides the base prefix with the fixed value "mraidmediator".
     */
    override val prefix: String get() {
        return newPrefix
    }

    /**
     * The seven booleans are positional, so their order must match what setSupports expects. The
     * first two come from whether an sms: view intent and a tel: dial intent can be handled. The
     * fifth comes from the window flags. All others are always false.
     */
    fun sendSupports(context: Context) {
        injectJavascriptIfAttached(
            "setSupports(%b, %b, %b, %b, %b, %b, %b)".format(
                Platform.canHandleIntent(context, Intent(Intent.ACTION_VIEW, Uri.parse("sms:"))),
                Platform.canHandleIntent(context, Intent(Intent.ACTION_DIAL, Uri.parse("tel:"))),
                false,
                false,
                // 하드웨어 가속 창인지 여부
                context is Activity &&
                    context.window?.let {
                        // This is a bit test on the window flags. A context that is not an
                        // Activity, or an Activity with no window, yields false.
                        it.attributes.flags and WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED != 0
                    } ?: false,
                false,
                false,
            )
        )
    }

    fun sendViewState(viewState: PlacementState) {
        injectJavascriptIfAttached("notifyStateChangeEvent('${viewState.key}')")
    }

    /**
     * For example, ("portrait", true) produces setCurrentAppOrientation('portrait', true).
     */
    fun sendOrientation(orientation: String, locked: Boolean) {
        injectJavascriptIfAttached(
            StringBuilder("setCurrentAppOrientation('")
                .append(orientation)
                .append("', ")
                .append(locked)
                .append(')')
                .toString()
        )
    }

    fun audioVolumeChanged(volume: Float) {
        // Locale.US keeps the decimal separator as a dot. A comma locale would produce "0,5",
        // which JavaScript would read as two arguments. For example, 0.5f becomes
        // audioVolumeChange(0.5).
        injectJavascriptIfAttached("audioVolumeChange(${"%.1f".format(Locale.US, volume)})")
    }

    /**
     * Screen and max size send only width and height. Current and default position send left, top,
     * width and height.
     */
    fun sendScreenMetrics(metrics: MraidScreenMetrics) {
        injectJavascriptIfAttached("setScreenSize(${sizeToString(metrics.screenRect)})")
        injectJavascriptIfAttached("setMaxSize(${sizeToString(metrics.maxSizeRect)})")
        injectJavascriptIfAttached("setCurrentPosition(${rectToString(metrics.currentPositionRect)})")
        injectJavascriptIfAttached("setDefaultPosition(${rectToString(metrics.defaultPositionRect)})")
    }

    fun sendSizeChange(metrics: MraidScreenMetrics) {
        // The reported size is taken from currentPositionRect, not from screenRect.
        injectJavascriptIfAttached("notifySizeChangeEvent(${sizeToString(metrics.currentPositionRect)})")
    }

    fun sendPlacementType(placementType: MraidPlacementType) {
        injectJavascriptIfAttached("setPlacementType('${placementType.value}')")
    }

    fun viewableChanged(visible: Boolean) {
        injectJavascriptIfAttached("setIsViewable($visible)")
    }

    override fun exposureChanged(exposedPercentage: Double, visibleRectangle: Rect?) {
        if (!isInterstitial) {
            // The provider object is invoked to build the script string from the percentage, this
            // bridge and the possibly null rectangle.
            injectJavascriptIfAttached(ExposureChangeEventProvider(exposedPercentage, this, visibleRectangle)())
        }
    }

    companion object {
        @JvmStatic
        fun rectToString(rect: Rect): String {
            // For example, Rect(10, 20, 110, 70) gives "10, 20, 100, 50", because width and height
            // are computed from the edges.
            return "${rect.left}, ${rect.top}, ${rect.width()}, ${rect.height()}"
        }

        @JvmStatic
        fun sizeToString(rect: Rect): String {
            // The same Rect(10, 20, 110, 70) gives "100, 50".
            return "${rect.width()}, ${rect.height()}"
        }
    }
}
