package vast

import android.net.Uri
import com.naver.ads.internal.video.vast.VastDocument
import com.naver.ads.video.VideoAdLoadError
import com.naver.ads.video.vast.ResolvedVast

/**
 * Written from its callers (VastParser, ads.VastLoadListener): hears the steps of one VAST load,
 * each wrapper fetch (hop count from 0) and parse, then the resolved VAST or the failure.
 */
interface VastListener {
    fun onFetching(uri: Uri, hopCount: Int, wrapper: VastWrapperAd?)

    fun onFetched(uri: Uri, hopCount: Int, durationMillis: Long)

    fun onParsedRawVast(rawVast: VastDocument, uri: Uri?, hopCount: Int)

    fun onParsedResolvedVast(resolvedVast: ResolvedVast)

    fun onFailedToParse(error: VideoAdLoadError, extensions: List<Any>)
}
