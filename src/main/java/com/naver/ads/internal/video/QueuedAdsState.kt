package com.naver.ads.internal.video

import com.naver.ads.video.VideoAdsRequest
import com.naver.ads.video.vast.ResolvedAd

/**
 * Written from its callers (VideoAdsLoaderImpl, OutStreamVideoController, FullScreenVideoRenderer,
 * VideoAdSessionController): the loader of ads already resolved from one VAST response. Each
 * onFetch hands the next ad in order to the load callback; when none is left, loading ends
 * (continueLoading), which tells the callback the load is over.
 */
internal class QueuedAdsState(
    adsRequest: VideoAdsRequest,
    ads: List<ResolvedAd>,
) : VideoAdLoader(adsRequest) {

    private val queue = ArrayDeque(ads)

    override fun onPrepare() {
        state = LoadState.STATE_IDLE
    }

    override fun onFetch() {
        val next = queue.removeFirstOrNull()
        if (next == null) {
            state = LoadState.STATE_FETCHED
            continueLoading()
            return
        }
        state = LoadState.STATE_FETCHING
        onAdResolved(next)
        // The callback may have fetched again (an ad that failed to convert), so only a state
        // still FETCHING is moved on.
        if (state == LoadState.STATE_FETCHING) state = LoadState.STATE_IDLE
    }

    /** More ads are still queued. */
    override fun isActive(): Boolean = queue.isNotEmpty()

    /** The ads are fixed by the response, so there is nothing to load again. */
    override fun isRetryable(): Boolean = false
}
