/*
 * Handles a click on an in-house ad by opening its target and then logging a click analytics
 * event. The ad's intent URL, package name and plain URL go to AppSchemeUtil.openDeepLink,
 * together with a click handler built from the same action and context.
 */
package com.zalrivia.everytime.util

import app.text.Analytics.AnalyticsParam
import android.content.Context
import android.view.View
import com.norteto.data.ad.model.EverytimeAd

class AdClickListener(
    val action: EverytimeAd.DefaultAction,
    val context: Context,
    val manager: EverytimeAdManager,
    val listener: EverytimeAdManager.EverytimeAD,
    val isDarkMode: Boolean,
    val optionalParams: List<AnalyticsParam>
) : View.OnClickListener {
    override fun onClick(v: View?) {
        AppSchemeUtil.openDeepLink(
            context,
            action.intentUrl,
            action.intentPackageName,
            action.url,
            true,
            EverytimeAdManager.EverytimeClickHandler(
                action,
                context
            )
        )

        // Logged on every click, after the deep link call. The ad format is the last path segment
        // of the ad image URL, so an image path ending in /banner.png gives banner.png. A missing
        // ad or image gives an empty string, because splitting empty text yields one empty piece.
        // Caller-supplied params are appended after the fixed ones.
        manager.firebaseAnalyticsUtils.logEvent(
            AdEvent.ClickAdEvent.CLICK_AD,
            EverytimeAnalyticsUtils.EverytimeFAParam.AdInfo(
                EverytimeAnalyticsUtils.EverytimeFAParam.AdSource(
                    EverytimeAnalyticsUtils.EverytimeFAParam.AdSource.AdSourceType.EVERYTIME
                ),
                EverytimeAnalyticsUtils.EverytimeFAParam.AdUnitName(
                    manager.adUnitId
                ),
                EverytimeAnalyticsUtils.EverytimeFAParam.AdFormat(
                    listener.everytimeAd?.content?.image.orEmpty().split("/").last()
                )
            ),
            EverytimeAnalyticsUtils.EverytimeFAParam.Value(),
            EverytimeAnalyticsUtils.EverytimeFAParam.Currency(),
            AnalyticsParam.DarkMode(isDarkMode),
            *optionalParams.toTypedArray()
        )
    }
}
