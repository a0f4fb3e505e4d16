/*
 * Sends ad lifecycle events from the SDK to a web page as JavaScript calls, under the
 * "gladmediator" prefix given to the base bridge. Most events go through
 * injectJavascriptIfAttached. After a page function for an impression returns a non-empty value, a
 * matching window.sdkInterface callback is then called without the prefix. exposureChanged from
 * the base bridge is routed to sendExposure.
 */
package com.naver.gfpsdk.internal.provider

import android.graphics.Rect
import android.os.Build
import android.webkit.ValueCallback
import bridge.BaseJavascriptBridge
import com.naver.gfpsdk.internal.InternalGfpSdk
import java.util.Locale
import app.util.Validate

class GladMediatorBridge : BaseJavascriptBridge() {

    override val prefix: String = "gladmediator"

    /** window.sdkInterface.isFluidWidth() 의 결과를 callback 으로 전달합니다. */
    fun checkFluidWidth(callback: ValueCallback<String?>) {
        // Runs without the prefix, and the string carries its own "javascript:" scheme; the page's
        // result reaches callback.
        injectJavascriptIfAttachedWithoutPrefix(
            "javascript:window.sdkInterface.isFluidWidth()",
            callback
        )
    }

    fun notifyReady() {
        val sdkProperties = InternalGfpSdk.sdkProperties
        // The payload is a JS object literal with a fixed bridge version '1.0', the SDK version
        // and Build.VERSION.RELEASE as the OS version.
        injectJavascriptIfAttached(
            "notifyReadyEvent(" +
                    "{" +
                    "'version':'1.0'," +
                    "'sdkVersion':'${sdkProperties.sdkVersion}'," +
                    "'os':'Android'," +
                    "'osVersion':'${Build.VERSION.RELEASE}'" +
                    "})"
        )
    }

    fun sendViewableImpression() {
        // viewableCallback is called only when notifyViewableImpression returns a value that is
        // neither null nor empty.
        injectJavascriptIfAttached("notifyViewableImpression()") { value ->
            if (!Validate.isNullOrEmpty(value)) {
                injectJavascriptIfAttachedWithoutPrefix("window.sdkInterface.viewableCallback()")
            }
        }
    }

    public override fun exposureChanged(exposedFraction: Double, onScreenVisibleRect: Rect?) {
        // The fraction is passed unchanged as exposedPercentage.
        sendExposure(exposedFraction)
    }

    fun sendHostMeta(hostMeta: String) {
        // hostMeta is pasted in raw as the call argument, so it must already be a valid JavaScript
        // expression such as an object literal.
        injectJavascriptIfAttached("notifyHostMetaChanged($hostMeta)")
    }

    fun sendRenderedImpression() {
        injectJavascriptIfAttached("notifyRenderedImpression()") { value ->
            if (!Validate.isNullOrEmpty(value)) {
                injectJavascriptIfAttachedWithoutPrefix("window.sdkInterface.renderedCallback()")
            }
        }
    }

    fun sendExposure(exposedPercentage: Double) {
        // 소수점 구분자가 항상 '.' 이 되도록 Locale.US 로 포맷합니다.
        val value = "%.1f".format(Locale.US, exposedPercentage)
        injectJavascriptIfAttached("notifyExposureChanged({'exposedPercentage':$value})")
    }
}
