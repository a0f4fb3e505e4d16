package bridge

import android.graphics.Rect
import android.webkit.ValueCallback
import android.webkit.WebView
import app.errorlog.ChangeFilter
import com.naver.ads.internal.ViewabilityTracker
import viewability.DeviceEvent

/**
 * Written from its callers: sends javascript calls to the page of the web view it is attached to,
 * under the page object named by [prefix]. Calls made while detached are dropped. observe() makes
 * the bridge hear exposure changes of the web view ([exposureChanged], exposed percentage 0-100).
 */
abstract class BaseJavascriptBridge {
    abstract val prefix: String

    private var webView: WebView? = null
    private var tracker: ViewabilityTracker? = null

    fun attach(webView: WebView) {
        this.webView = webView
    }

    fun detach() {
        unobserve()
        webView = null
    }

    fun observe() {
        val view = webView ?: return
        if (tracker != null) return
        tracker = ViewabilityTracker(view).apply {
            addCallback(ChangeFilter(true) { _: DeviceEvent, current: DeviceEvent ->
                exposureChanged(current.visibleRatio * 100, current.visibleRect)
            })
            start(false)
        }
    }

    fun unobserve() {
        tracker?.stop()
        tracker = null
    }

    /** Runs "window.<prefix>.<script>" in the page; the result goes to [callback]. */
    fun injectJavascriptIfAttached(script: String, callback: ValueCallback<String?>? = null) {
        injectJavascriptIfAttachedWithoutPrefix("window.$prefix.$script", callback)
    }

    fun injectJavascriptIfAttachedWithoutPrefix(script: String, callback: ValueCallback<String?>? = null) {
        webView?.evaluateJavascript(script.removePrefix("javascript:"), callback)
    }

    /** Told the exposed fraction of the web view while observing. */
    protected open fun exposureChanged(exposedFraction: Double, onScreenVisibleRect: Rect?) {
    }
}
