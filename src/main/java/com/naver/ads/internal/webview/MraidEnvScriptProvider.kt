/*
 * Builds the setMRAIDEnv JavaScript call, which tells the ad page the MRAID version, SDK identity,
 * advertising identifier and limit-ad-tracking flag.
 */
package com.naver.ads.internal.webview

import app.errorlog.AdEnvironment

internal object MraidEnvScriptProvider : () -> String {

    override fun invoke(): String {
        val ifaRetriever = AdEnvironment.adIdentifierInfo
        return "setMRAIDEnv({" +
                "'version':'3.0'," +
                "'sdk':'NaverAdsServices'," +
                "'sdkVersion':'1.8.3'," +
                "'ifa':'${ifaRetriever.getIdentifier() ?: ""}'," +
                "'limitAdTracking':${ifaRetriever.isLimitAdTrackingEnabled()}," +
                "'coppa':false" +
                "})"
    }
}
