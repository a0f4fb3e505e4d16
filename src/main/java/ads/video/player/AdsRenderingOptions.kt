package ads.video.player

import adwebview.AdWebViewController
import click.ClickHandler
import com.naver.ads.video.player.DefaultCompanionAdViewGroup
import com.naver.ads.video.player.DefaultResolvedAdViewGroup
import com.naver.ads.video.player.ResolvedAdViewGroup
import com.naver.ads.video.player.ResolvedCompanionAdViewGroup

/**
 * Written from its callers: how a video ad is rendered (media choice, load timeout, the view
 * group factories for the ad overlay and companions, the web view factory, the click handler).
 */
internal data class AdsRenderingOptions(
    val bitrate: Int = -1,
    val mimeTypes: List<String> = listOf("video/mp4"),
    val allowMultipleAds: Boolean = true,
    val loadTimeout: Long = 8000L,
    val adOverlayViewFactory: ResolvedAdViewGroup.Factory? = null,
    val companionAdViewFactory: ResolvedCompanionAdViewGroup.Factory? = null,
    val webViewFactory: AdWebViewController.Factory = AdWebViewController.DEFAULT_FACTORY,
    val adClickHandler: ClickHandler = ClickHandler.Default,
    val skipEnabled: Boolean = true,
) {
    val clickHandler: ClickHandler get() = adClickHandler

    val adWebViewControllerFactory: AdWebViewController.Factory get() = webViewFactory

    /** The ad overlay's factory; without one, the default overlay. */
    val adViewFactory: ResolvedAdViewGroup.Factory
        get() = adOverlayViewFactory ?: DefaultResolvedAdViewGroup.DefaultViewGroupFactory()

    val companionViewFactory: ResolvedCompanionAdViewGroup.Factory
        get() = companionAdViewFactory ?: DefaultCompanionAdViewGroup.DefaultCompanionAdViewGroupFactory()

    val mediaLoadTimeoutMillis: Long get() = loadTimeout

    /**
     * An end card can only be shown by a companion view group of the caller's own, so only then
     * does a finished ad give way to it (and to the next ad); otherwise it stays at its end.
     */
    val showEndCardOnEnd: Boolean get() = companionAdViewFactory != null
}
