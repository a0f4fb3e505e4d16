package resource

import com.naver.ads.video.vast.raw.StaticResource

/**
 * Written from its callers and implementations (ResolvedIconImpl, ResolvedNonLinearImpl,
 * ResolvedCompanionImpl): the resources a VAST creative offers, and the one chosen to render.
 */
interface ResolvedResources {
    val staticResources: List<StaticResource>
    val iFrameResources: List<String>
    val htmlResources: List<String>

    /** The chosen resource: its url (markup, iframe address or image address) and its score. */
    sealed class ResolvedResource(val url: String, val score: Double) {
        class HtmlResource(url: String) : ResolvedResource(url, 1.2)
        class IFrameResource(url: String) : ResolvedResource(url, 1.1)
        class StaticResourceFile(url: String) : ResolvedResource(url, 1.0)
    }
}
