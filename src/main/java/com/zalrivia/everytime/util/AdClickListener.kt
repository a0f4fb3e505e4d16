package com.zalrivia.everytime.util

import analytics.AnalyticsLogger
import android.content.Context
import android.view.View
import com.norteto.data.ad.model.EverytimeAd

class AdClickListener(
    val action: EverytimeAd.DefaultAction,
    val context: Context,
    val manager: EverytimeAdManager,
    val listener: EverytimeAdManager.EverytimeAD,
    val flag: Boolean,
    val optionalParams: List<AnalyticsLogger.Param>
) : View.OnClickListener {
    /**
     * The deep link is opened before the click event is logged.
     */
    override fun onClick(v: View?) {
        AppSchemeUtil.openDeepLink(
            context,
            action.intentUrl,
            action.intentPackageName,
            action.url,
            true,
            EverytimeAdManager.EverytimeAD.EverytimeClickHandler(
                action,
                context
            )
        )

        manager.analyticsUtils.logEvent(
            AdRenderer.AnalyticsEvent,
            EverytimeAnalyticsUtils.EverytimeFAParam.AdInfo(
                EverytimeAnalyticsUtils.EverytimeFAParam.AdSource(
                    EverytimeAnalyticsUtils.EverytimeFAParam.AdSource.AdSourceType.EVERYTIME
                ),
                EverytimeAnalyticsUtils.EverytimeFAParam.AdUnitName(
                    manager.adUnitId
                ),
                EverytimeAnalyticsUtils.EverytimeFAParam.AdFormat(
                    listener.everytimeAd.content.image.split("/").last()
                )
            ),
            EverytimeAnalyticsUtils.EverytimeFAParam.Value(),
            EverytimeAnalyticsUtils.EverytimeFAParam.Currency(),
            AnalyticsLogger.Param.Flag(flag),
            *optionalParams.toTypedArray()
        )
    }
}
