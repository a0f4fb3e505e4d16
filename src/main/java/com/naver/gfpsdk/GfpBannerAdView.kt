package com.naver.gfpsdk

import ads.BannerAdParam
import android.content.Context

/**
 * 배너 광고를 로드하고 관리하는 클래스입니다.
 *
 * @param context 화면 정보를 얻거나, 기존에 존재하는 [View]를 만들 때 사용되는 문맥(context).
 * @param adParam [AdParam]은 배너 광고 요청 시 사용되는 파라미터를 구성하기 위해 체이닝(chaining) 방식을 지원합니다.
 */
class GfpBannerAdView(context: Context, adParam: AdParam) : GfpBannerAdViewBase(context, adParam) {
    override fun createProviderOptions(): BannerAdParam {
        // The fixed-layout default is made only when no options were set, and it is reused on
        // later calls.
        if (bannerAdOptions == null) {
            val builder = BannerViewOptions.Builder()
            builder.layoutType = BannerViewLayoutType.FIXED
            bannerAdOptions = BannerViewOptions(builder)
        }
        return BannerAdParam(bannerAdOptions, null)
    }
}
