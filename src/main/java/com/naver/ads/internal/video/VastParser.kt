/*
 * Turns a VAST source, either a URI to fetch or an XML string, into a ResolvedVast by parsing the
 * document and following wrapper ads to the documents they point to. parse runs resolve on a
 * worker and delivers the result or a VideoAdLoadError on the callback executor, while parseAsync
 * and resolve run on the calling worker thread. resolve loads the root document, then the inner
 * WrapperResolver walks its ads: collectAds picks ads, resolveAdList splits inline from wrapper
 * ads, resolveWrapper fetches and recurses through loadVast, and buildResult turns builders into
 * the final ads. Progress and failures go to the listener stored for the current call, and
 * failures also fire error URLs.
 */
package com.naver.ads.internal.video

import android.net.Uri
import android.os.SystemClock
import androidx.annotation.WorkerThread
import com.naver.ads.deferred.DeferredExecutors
import com.naver.ads.network.raw.HttpHeaders
import com.naver.ads.network.raw.HttpMethod
import com.naver.ads.network.raw.HttpRequestProperties
import com.naver.ads.video.VastRequestSource
import com.naver.ads.video.VideoAdErrorCode
import com.naver.ads.video.VideoAdLoadError
import com.naver.ads.video.VideoAdsRequest
import com.naver.ads.video.vast.ResolvedAd
import com.naver.ads.video.vast.ResolvedVast
import common.execute
import java.io.ByteArrayInputStream
import app.network.response.HttpResponse
import app.network.response.TaggedRequest
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory
import vast.VastListener
import vastcore.VastOptions
import vast.VastParserContract
import ads.video.player.MimeTypeSupplier
import app.deferred.DeferredUtils.runAsync
import validation.ensureNotMainThread
import validation.ensureNotNull
import vast.VastWrapperAd

class VastParser(
    private val timeOffsetMillis: Long = 0L,
    private val preOptimizationOptions: MimeTypeSupplier? = null,
) : VastParserContract {
    /**
     * Each resolve call replaces this, null included, and every notify and reportError call reads
     * it, so concurrent resolve calls on one instance share whichever listener was set last.
     */
    private var listener: VastListener? = null
    private var currentResolver: WrapperResolver? = null

    override fun parse(source: VastRequestSource, options: VastOptions, listener: VastListener) {
        // resolve's result or exception completes the deferred, and both callbacks are posted on
        // DeferredExecutors.callbackExecutor rather than on the worker thread.
        val deferred = runAsync {
            resolve(source, options, listener)
        }
        deferred.addOnSuccessListener({ resolvedVast: ResolvedVast ->
            listener.onParsedResolvedVast(resolvedVast)
        }, DeferredExecutors.callbackExecutor.value)
        // A VideoAdLoadError passes through unchanged; any other exception, such as a
        // ClassCastException when options is not a VideoAdsRequest, is wrapped as INTERNAL_ERROR
        // with no extensions.
        deferred.addOnFailureListener({ error: Exception ->
            listener.onFailedToParse(
                error as? VideoAdLoadError
                    ?: VideoAdLoadError(VideoAdErrorCode.INTERNAL_ERROR, error), emptyList()
            )
        }, DeferredExecutors.callbackExecutor.value)
    }

    @WorkerThread
    fun parseAsync(
        source: VastRequestSource,
        options: VastOptions
    ): ResolvedVast {
        // Passes a null listener, so no progress or failure callbacks fire, though reportError
        // still dispatches error URLs; the result or exception goes straight to the caller.
        return resolve(source, options, null)
    }

    @WorkerThread
    fun resolve(
        source: VastRequestSource,
        options: VastOptions,
        listener: VastListener?,
    ): ResolvedVast {
        ensureNotMainThread()
        // Stored before loading so the fetch and parse notifications of this call already reach
        // the new listener.
        this@VastParser.listener = listener
        currentResolver = null

        // A UriSource is fetched with the request's vastLoadTimeout, which requires options to be
        // a VideoAdsRequest; an XmlSource is parsed with no URI at depth 0.
        val rawVast = when (source) {
            is VastRequestSource.UriSource -> loadVast(source.uri, (options as VideoAdsRequest).vastLoadTimeout)
            is VastRequestSource.XmlSource -> parseXml(source.xml)
        }
        return WrapperResolver(rawVast, options).also { currentResolver = it }.resolve()
    }

    @Throws(VideoAdLoadError::class)
    private fun parseXml(xml: String, uri: Uri? = null, wrapperDepth: Int = 0): VastResponse {
        return runCatching {
            // Namespace processing is off, and nextTag moves the parser to the first start tag
            // before VastResponse.PARSER receives it.
            val xmlPullParser = ByteArrayInputStream(xml.toByteArray()).use { stream ->
                val parserFactory = XmlPullParserFactory.newInstance()
                val parser = parserFactory.newPullParser()
                parser.apply {
                    setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
                    setInput(stream, null)
                    nextTag()
                }
            }
            val rawVast = VastResponse.PARSER.parse(xmlPullParser)
            notifyParsedRawVast(rawVast, uri, wrapperDepth)
            rawVast
        }.getOrElse {
            // Any failure in parser setup, parsing or the onParsedRawVast callback becomes
            // VAST_PARSING_ERROR, keeping the original cause.
            throw VideoAdLoadError(VideoAdErrorCode.VAST_PARSING_ERROR, it.message, it)
        }
    }

    @Throws(VideoAdLoadError::class)
    private fun loadVast(
        uri: Uri,
        vastLoadTimeout: Long,
        wrapperDepth: Int = 0,
        wrapper: VastWrapperAd? = null,
    ): VastResponse {
        val vastResponse = fetchDocument(uri, vastLoadTimeout, wrapperDepth, wrapper)
        val responseDocument = vastResponse.readText()
        return parseXml(responseDocument, uri, wrapperDepth)
    }

    @Throws(VideoAdLoadError::class)
    private fun fetchDocument(
        uri: Uri,
        vastLoadTimeout: Long,
        wrapperDepth: Int = 0,
        wrapper: VastWrapperAd? = null,
    ): HttpResponse {
        val requestUri = Uri.parse(uri.toString())
        val start = SystemClock.uptimeMillis()
        // onFetching fires before the request, so the listener sees each attempt, including ones
        // that fail.
        notifyFetching(requestUri, wrapperDepth, wrapper)

        return runCatching {
            TaggedRequest(
                HttpRequestProperties(
                    requestUri,
                    HttpMethod.GET,
                    HttpHeaders(),
                    null,
                    10000,
                    10000,
                    false,
                    false,
                )
            ).execute(vastLoadTimeout).apply {
                notifyFetched(requestUri, wrapperDepth, SystemClock.uptimeMillis() - start)
            }
        }.getOrElse {
            // Any failure of the request, whatever its cause, is reported as VAST_LOAD_TIMEOUT,
            // and onFetched is then not called.
            throw VideoAdLoadError(VideoAdErrorCode.VAST_LOAD_TIMEOUT, it.message, it)
        }
    }

    private fun reportError(
        error: VideoAdLoadError,
        errorUrls: List<String>,
        extensions: List<Any> = emptyList(),
    ) {
        val code = error.errorCode.code
        // Each error URL is dispatched with the ERRORCODE key mapped to the decimal string of the
        // error's code; the listener is told afterwards, and with a null listener only the
        // dispatch happens.
        TrackingUrlDispatcher.dispatchUrls(errorUrls, mapOf("ERRORCODE" to code.toString()))
        listener?.onFailedToParse(error, extensions)
    }

    private fun notifyFetching(uri: Uri, wrapperDepth: Int, wrapper: VastWrapperAd?) {
        listener?.onFetching(uri, wrapperDepth, wrapper)
    }

    private fun notifyFetched(uri: Uri, wrapperDepth: Int, durationMillis: Long) {
        listener?.onFetched(uri, wrapperDepth, durationMillis)
    }

    private fun notifyParsedRawVast(rawVast: VastResponse, uri: Uri?, wrapperDepth: Int) {
        listener?.onParsedRawVast(rawVast, uri, wrapperDepth)
    }

    /**
     * Holds the state of one resolution; wrapperErrors grows as wrapped documents load, so calling
     * resolve twice on one instance would add those errors again.
     */
    private inner class WrapperResolver(
        private val rootVast: VastResponse,
        private val options: VastOptions,
    ) {
        /**
         * Options must be a VideoAdsRequest. maxRedirects caps fetches along one chain: with 2, a
         * root wrapper at depth 0 loads depth 1, a wrapper there loads depth 2, and a wrapper
         * found at depth 2 is rejected.
         */
        private val maxWrapperDepth = (options as VideoAdsRequest).maxRedirects
        private val allowMultipleAds = (options as VideoAdsRequest).allowMultipleAds
        private val vastLoadTimeout = (options as VideoAdsRequest).vastLoadTimeout
        /**
         * The root document's version is used for the multiple-ads decision at every wrapper level
         * below it.
         */
        private val version = rootVast.version
        private val rootErrors = rootVast.errors
        val wrapperErrors: MutableList<String> = ArrayList()

        /**
         * Wrapper errors come first, then the root's; this list goes with every reported error and
         * into the returned ResolvedVast.
         */
        val allErrors: List<String> get() = wrapperErrors + rootErrors

        fun resolve(): ResolvedVast {
            // The root level always follows wrappers and uses the request's allowMultipleAds.
            return buildResult(collectAds(rootVast, 0, true, allowMultipleAds))
        }

        /**
         * Collects the ads of the given VAST document and resolves them, following wrapper redirects.
         * When allowMultipleAds is true, the ads of every sequence are included; otherwise only the
         * first ad is included.
         */
        private fun collectAds(
            vast: VastResponse,
            depth: Int,
            followAdditionalWrappers: Boolean,
            allowMultipleAds: Boolean,
        ): List<AdBuilder> {
            // Errors of wrapped documents are collected; only the root document's ads are grouped into sequences.
            val adSequenceQueue = if (vast != rootVast) {
                // Every wrapped document loaded adds its error URLs here, so each error reported
                // in buildResult fires the URLs of all wrapped documents loaded in this
                // resolution, not only those on the failing ad's chain.
                wrapperErrors += vast.errors
                null
            } else AdSequence.buildSequence(vast.ads)

            val resolvedAds = ArrayList<AdImpl>()

            if (allowMultipleAds) {
                // Resolve ads in all the sequences
                if (adSequenceQueue != null) {
                    for (sequence in adSequenceQueue) {
                        resolvedAds.addAll(sequence.ads)
                    }
                } else {
                    resolvedAds.addAll(vast.ads)
                }
            } else {
                // Resolve the first ad only.
                if (adSequenceQueue != null) {
                    // poll takes the first sequence off the queue and keeps only its first ad; an
                    // empty queue or empty first sequence yields no ad.
                    adSequenceQueue.poll()?.ads?.getOrNull(0)?.let { resolvedAds.add(it) }
                } else {
                    vast.ads.getOrNull(0)?.let { resolvedAds.add(it) }
                }
            }

            return resolveAdList(resolvedAds, depth, followAdditionalWrappers)
        }

        private fun resolveAdList(
            ads: List<AdImpl>,
            wrapperDepth: Int,
            followAdditionalWrappers: Boolean,
        ): List<AdBuilder> {
            return ArrayList<AdBuilder>().also { builders ->
                for (vastAd in ads) {
                    // An inline ad wins if both are set; an ad with neither is dropped with no
                    // error reported.
                    if (vastAd.inLine != null) {
                        builders.add(AdBuilder.ResolvedAdBuilder(vastAd))
                    } else if (vastAd.wrapper != null) {
                        builders.addAll(
                            resolveWrapper(vastAd, wrapperDepth, followAdditionalWrappers)
                        )
                    }
                }
            }
        }

        private fun resolveWrapper(
            vastAd: AdImpl,
            wrapperDepth: Int,
            followAdditionalWrappers: Boolean,
        ): List<AdBuilder> {
            val wrapper = ensureNotNull(vastAd.wrapper)
            // Checked before any fetch, so maxRedirects 0 rejects every wrapper in the root
            // document.
            if (wrapperDepth >= maxWrapperDepth) {
                return listOf(
                    AdBuilder.RejectedAdBuilder(
                        wrapper,
                        VideoAdLoadError(
                            VideoAdErrorCode.VAST_TOO_MANY_REDIRECTS,
                            "Wrapper too many redirect."
                        )
                    )
                )
            }

            // This flag comes from the enclosing wrapper, so a wrapper with
            // followAdditionalWrappers false turns any wrapper in its fetched document into a
            // rejected ad.
            if (!followAdditionalWrappers) {
                return listOf(
                    AdBuilder.RejectedAdBuilder(
                        wrapper,
                        VideoAdLoadError(
                            VideoAdErrorCode.VAST_EMPTY_RESPONSE,
                            "FollowAdditionalWrappers is false. any wrappers received is ignored."
                        )
                    )
                )
            }

            val newWrapperDepth = wrapperDepth + 1
            val wrappedUri = Uri.parse(wrapper.vastAdTagUri)
            val wrappedResponse = try {
                // A load or parse failure rejects only this wrapper ad; other ads of the same
                // document are still resolved.
                loadVast(wrappedUri, vastLoadTimeout, newWrapperDepth, wrapper)
            } catch (e: VideoAdLoadError) {
                return listOf(AdBuilder.RejectedAdBuilder(wrapper, e))
            }

            val followAdditionalWrappers1 = wrapper.followAdditionalWrappers
            // Multiple ads are allowed for VAST versions below 3.0; otherwise the wrapper decides
            val allowMultipleAds1 = (options as VideoAdsRequest).allowMultipleAds && (version?.toFloatOrNull()?.takeIf { it < 3.0f } != null || wrapper.allowMultipleAds)
            var resolvedAds = collectAds(wrappedResponse, newWrapperDepth, followAdditionalWrappers1, allowMultipleAds1)

            // Empty response after one or more Wrappers
            if (resolvedAds.isEmpty()) {
                // A wrapper whose document yields no builders becomes one rejected ad for this
                // wrapper.
                resolvedAds = listOf(
                    AdBuilder.RejectedAdBuilder(
                        wrapper,
                        VideoAdLoadError(
                            VideoAdErrorCode.VAST_EMPTY_RESPONSE,
                            "No ads returned by the wrappedResponse."
                        )
                    )
                )
            } else {
                for (resolvedAd in resolvedAds) {
                    // Every builder from the chain below, rejected ones included, receives this
                    // wrapper ad; as the recursion unwinds, the innermost wrapper is merged first
                    // and the root-level one last.
                    resolvedAd.mergeAd(vastAd)
                }
            }
            return resolvedAds

        }

        private fun buildResult(adBuilders: List<AdBuilder>): ResolvedVast {
            val results = adBuilders.map { it.toResult() }
            val adList = results.filterIsInstance<ResolvedAd>().toMutableList()
            val ignoredAds = results.filterIsInstance<RejectedAd>()
            // Runs only when there are no builders at all; if every builder was rejected, each
            // rejection is reported on its own instead.
            if (results.isEmpty()) {
                // No VAST response after one or more Wrappers
                reportError(
                    VideoAdLoadError(
                        VideoAdErrorCode.VAST_EMPTY_RESPONSE,
                        "No VAST response after one or more Wrappers."
                    ),
                    errorUrls = allErrors
                )
            } else {
                // Report ignored ads
                for (ad in ignoredAds) {
                    // Each rejected ad fires the shared error URLs plus its own templates and
                    // passes its extensions to the listener; rejected ads are left out of the
                    // result.
                    reportError(
                        ad.error,
                        errorUrls = allErrors + ad.errorUrlTemplates,
                        extensions = ad.extensions,
                    )
                }
                // Remove ads with empty creatives
                val iterator = adList.listIterator()
                // Ads without creatives are reported and removed before pod positions are
                // assigned.
                while (iterator.hasNext()) {
                    val ad = iterator.next()
                    if (ad.creatives.isEmpty()) {
                        reportError(
                            VideoAdLoadError(
                                VideoAdErrorCode.VAST_EMPTY_RESPONSE,
                                "Empty creatives after one or more Wrappers."
                            ),
                            errorUrls = allErrors + ad.errorUrlTemplates,
                            extensions = ad.extensions,
                        )
                        iterator.remove()
                    }
                }
            }

            val resolvedAdList = adList.mapIndexed { i, ad ->
                var result: ResolvedAd = ad
                if (ad is VastAdResult.ResolvedAdImpl) {
                    // Positions count only the ads left: with three resolved ads of which one had
                    // no creatives, the other two get 1 of 2 and 2 of 2, each with the parser's
                    // timeOffsetMillis.
                    ad.setAdPodInfo(
                        ResolvedAdPodInfoImpl(
                            i + 1,
                            adList.size,
                            timeOffsetMillis
                        )
                    )
                }
                // Optimization is per ad: a failure reports INTERNAL_ERROR and keeps the
                // unoptimized ad, while a success replaces it in the list.
                preOptimizationOptions?.let {
                    runCatching {
                        BaseSelectedAd.Factory.createWithOptimization(result, it)
                    }.onFailure {
                        reportError(
                            VideoAdLoadError(
                                VideoAdErrorCode.INTERNAL_ERROR,
                                it
                            ),
                            errorUrls = allErrors + ad.errorUrlTemplates,
                            extensions = ad.extensions,
                        )
                    }.getOrNull()?.also {
                        result = it
                    }
                }
                result
            }

            return ResolvedVast(resolvedAdList.toList(), allErrors, version)
        }
    }
}
