package adwebview

import click.ClickHandler
import com.naver.ads.webview.mraid.MraidPlacementType

/** How an ad web view renders its markup: base URL, ad size, MRAID placement and click handling. */
data class AdWebViewRenderingOptions(
    val baseUrl: String?,
    val adSize: AdSize,
    val mraidPlacementType: MraidPlacementType,
    val clickHandler: ClickHandler,
)
