package com.naver.gfpsdk

import ads.ViewMetrics
import ads2.NativeAssetBase
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.naver.ads.NasLogger
import com.naver.gfpsdk.provider.NativeNormalApi
import preconditions.requireNotNull

/**
 * Native 광고를 그려줄 View.
 * SDK 사용자 개발자가 사용하는 Native 광고의 외형을 정의할 수 있습니다.
 */
class GfpNativeAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ViewMetrics {

    /**
     * After every add, containerLayout is moved back to the front so it stays above any child
     * added later.
     */
    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        super.addView(child, index, params)
        super.bringChildToFront(containerLayout)
    }

    /**
     * Bringing any other child forward still leaves containerLayout on top.
     */
    override fun bringChildToFront(child: View) {
        super.bringChildToFront(child)
        if (containerLayout != child) {
            super.bringChildToFront(containerLayout)
        }
    }

    /**
     * containerLayout is added back after clearing, so this view is never left without it.
     */
    override fun removeAllViews() {
        super.removeAllViews()
        addView(containerLayout)
    }

    /**
     * Calls that try to remove containerLayout do nothing.
     */
    override fun removeView(view: View) {
        if (containerLayout != view) {
            super.removeView(view)
        }
    }

    internal val containerLayout: FrameLayout = FrameLayout(context).apply {
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
    }

    /**
     * Runs after the containerLayout initializer because of declaration order, so addView receives
     * a built layout.
     */
    init {
        addView(containerLayout)
    }

    /**
     * 광고주
     */
    var advertiserView: View? = null

    /**
     * 광고 타이틀
     */
    var titleView: View? = null

    /**
     * 광고 본문
     */
    var bodyView: View? = null

    /**
     * 광고 액션 유도 버튼
     */
    var callToActionView: View? = null

    /**
     * 광고 아이콘
     */
    var iconView: ImageView? = null

    /**
     * 광고 미디어
     */
    var mediaView: GfpMediaView? = null

    /**
     * 광고 Social Context
     */
    var socialContextView: View? = null

    /**
     * 광고 정보 보기 및 설정 화면 Layout
     */
    var adChoicesView: GfpAdChoicesView? = null

    /**
     * 광고 에셋을 담는 컨테이너
     */
    var assetsContainer: ViewGroup? = null

    /**
     * 광고 공지
     */
    var noticeView: View? = null

    private val extraTextViews = mutableMapOf<String, View>()

    /**
     * A second call with the same key replaces the earlier view. These entries are merged last in
     * setNativeAd, so a key such as "title" overrides the matching built-in asset.
     */
    fun setExtraTextView(key: String, view: View) {
        extraTextViews[key] = view
    }

    internal var api: NativeNormalApi? = null

    @Suppress("NAME_SHADOWING")
    fun setNativeAd(nativeAd: NativeAssetBase) {
        // assets 에 필수 개체가 모두 존재하는지 확인하고 그렇지 않다면 예외를 발생
        assetsContainer.requireNotNull("Assets container(ViewGroup) has not been assigned yet.")
        // Both views are required even though adChoicesView is not put in the assets map.
        adChoicesView.requireNotNull("AdChoicesView has not been assigned yet.")
        val api = nativeAd.normalApi
            .requireNotNull("NativeNormalApi object is required.")
        val trackedAdView = api.getTrackedAdView()
        // 기존 Tracking 된 View 를 현재 GfpNativeAdView 와 비교
        if (trackedAdView == this) {
            NasLogger.w(TAG, "Same 'GfpNativeAdView' and 'NativeNormalApi', so no need to track it back.")
            return
        }
        // 이전에 추적된 적이 있는 경우에는 API 및 View에서 해제한다.
        trackedAdView?.let {
            NasLogger.w(TAG, "There is a 'GfpNativeAdView' that was previously tracked by the given 'GfpNativeAd'.")
            // One api tracks at most one view, so the view it tracked before is untracked and
            // unlinked first.
            it.api?.untrackView(it)
            it.api = null
        }

        // 현재 View 에 연결된 API 가 있으면 해제한다.
        this.api?.let {
            it.untrackView(this)
            // Clears the icon background so the previous ad's image does not stay on the reused
            // icon view.
            this.iconView?.background = null
        }
        // NativeNormalApi save it into current view.
        this.api = api

        // Only assigned views are added. A view left null is not tracked.
        val assets = mutableMapOf<String, View>()
        advertiserView?.let { assets["advertiser"] = it }
        titleView?.let { assets["title"] = it }
        bodyView?.let { assets["body"] = it }
        callToActionView?.let { assets["call_to_action"] = it }
        iconView?.let { assets["icon"] = it }
        // contentDescription changes only when alt text is present. Otherwise the previous value
        // stays.
        api.getIconAltText()?.let { iconView?.contentDescription = it }
        socialContextView?.let { assets["social_context"] = it }
        mediaView?.let { assets["main_image"] = it }
        api.getMediaAltText()?.let { mediaView?.contentDescription = it }
        noticeView?.let { assets["notice"] = it }
        assets += extraTextViews

        api.trackView(this, assets)
    }

    companion object {
        private val TAG = GfpNativeAdView::class.java.simpleName
    }
}
