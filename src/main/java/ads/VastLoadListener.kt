/*
 * Stores each fully resolved VAST in the shared map under the video request's tag and decrements
 * the dispatcher's pending count, delivering success when it reaches zero. Fetch and raw-parse
 * progress callbacks are ignored; only parse failures and missing tags fail the load.
 */
package ads

import android.net.Uri
import com.naver.ads.video.VideoAdLoadError
import com.naver.ads.video.VideoAdsRequest
import com.naver.ads.video.vast.ResolvedVast
import vast.VastListener
import com.naver.ads.internal.video.vast.VastDocument
import vast.VastWrapperAd

internal class VastLoadListener(
    private val loader: AdResponseDispatcher,
    private val request: VideoAdsRequest,
    private val vasts: MutableMap<String, ResolvedVast>
) : VastListener {

    override fun onFailedToParse(error: VideoAdLoadError, extensions: List<Any>) {
        loader.fail(error.message ?: "Failed to parse ResolvedVast.")
    }

    override fun onFetched(uri: Uri, hopCount: Int, responseTime: Long) {
        // no op
    }

    override fun onFetching(uri: Uri, hopCount: Int, wrapper: VastWrapperAd?) {
        // no op
    }

    override fun onParsedRawVast(rawVast: VastDocument, uri: Uri?, hopCount: Int) {
        // no op
    }

    override fun onParsedResolvedVast(resolvedVast: ResolvedVast) {
        // The tag comes from the request, not the VAST, so a request without one fails rather than
        // storing.
        val tag = request.extra?.getString("tag") ?: run {
            loader.fail("Tag is required.")
            return
        }
        vasts[tag] = resolvedVast
        if (loader.pendingCount.decrementAndGet() == 0) {
            loader.deliverSuccess()
        }
    }
}
