/*
 * Wraps a resolved native ad and hands rendering, media description and feedback to a renderer,
 * and its companion turns ad response data into resource requests and resolved ads. The builders
 * collect tagged image and video requests, pass them to ResourceRequest.RequestLoader.load and, in
 * the listener, match each loaded image or VAST back by the same tag string into an
 * AdResourceStore. That store completes the returned Task, and a load failure sets the task's
 * exception instead. createSlotAd is the exception: it builds image info directly from parsed URIs
 * and returns at once, loading nothing. Expiry depends on loadedAt, and calling loadAd switches
 * expiry off.
 */
package com.naver.gfpsdk.internal.provider

import ads.MediaDataImpl
import ads.RequestFactory
import ads.ResourceRequest
import ads.ResourceResponse
import ads.ResponseListener
import ads.TrackingConfig
import ads.video.player.AdsRenderingOptions
import ads2.AdFeedbackOption
import ads2.AdImageInfo
import ads2.AdMuteFeedback
import ads2.MediaData
import ads2.RichMediaConfig
import ads2.ThemeProvider
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.View
import app.deferred.Task
import app.deferred.TaskCompletionSource
import com.naver.ads.video.VastRequestSource
import com.naver.ads.video.VideoAdsRequest
import com.naver.gfpsdk.internal.AdComponent
import com.naver.gfpsdk.internal.AdInfo
import com.naver.gfpsdk.internal.AdStyleVisual
import com.naver.gfpsdk.internal.Ad
import com.naver.gfpsdk.internal.NativeAdFormat
import com.naver.gfpsdk.internal.NativeData
import com.naver.gfpsdk.internal.SlideLayout
import com.naver.gfpsdk.internal.provider.nativead.template.slot.SlotType
import com.naver.gfpsdk.provider.NativeAdResolveResult
import com.naver.gfpsdk.provider.NdaImage
import transform.BlurOptions as BlurParams
import imageloader.ImageRequest
import validation.requireMinValue
import validation.requireNotNullValue
import validation.requireNotNullWithMessage
import validation.requireSuccess
import vast.VastParserContract

/**
 * Base provider for native ads. getAdLoader returns the renderer, so the load path in the
 * superclass and releaseRenderer both act on that one renderer instance.
 */
abstract class AbstractNativeAd<TRenderingOptions : RenderingOptions2>(
    val resolvedAd: ResolvedAd2,
    val resolveResult: NativeAdResolveResult,
    val expireTimeMillis: Long,
    val mediaAltText: String?,
    private val renderer: BaseNativeAdRenderer<TRenderingOptions>
) : BaseAdProvider<TRenderingOptions>(resolvedAd) {

    /**
     * Starts at construction time. loadAd overwrites it with Long.MAX_VALUE, which isExpired
     * treats as "never expires".
     */
    private var loadedAt: Long = System.currentTimeMillis()
    /**
     * Exposed as a mutable list shared with callers. Nothing in this class fills or reads it.
     */
    val views: MutableList<View> = mutableListOf()

    /**
     * True only if expireTimeMillis is positive, loadAd has not run yet, and more than
     * expireTimeMillis has passed since construction. For example, with a limit of 60000 it is
     * false 60000 ms after construction and true at 60001 ms. A limit of zero or less never
     * expires.
     */
    val isExpired: Boolean
        get() = expireTimeMillis > 0 &&
            loadedAt != Long.MAX_VALUE &&
            System.currentTimeMillis() - loadedAt > expireTimeMillis

    /**
     * Builds the media description from three renderer queries: media type, aspect ratio and
     * extension data.
     */
    internal fun createRequestData(): MediaData =
        MediaDataImpl(renderer.getMediaType(), renderer.getMediaAspectRatio(), renderer.getMediaExtensionData())

    /**
     * Destroys the renderer, since getAdLoader returns it.
     */
    internal fun releaseRenderer() {
        getAdLoader().destroy()
    }

    /**
     * Feedback options come from the renderer's AdChoices data, not from this ad's AdInfo.
     */
    public fun getFeedbackOption() = renderer.getAdChoicesData()

    public fun handleFeedback(feedback: AdMuteFeedback) {
        renderer.handleFeedback(feedback)
    }

    /**
     * Narrows the superclass loader to the renderer passed in the constructor.
     */
    override fun getAdLoader(): AdRenderer<TRenderingOptions> = renderer

    /**
     * Marks the ad as loaded before calling the superclass, so isExpired is already false while
     * super.loadAd runs and stays false afterwards.
     */
    override fun loadAd(context: Context, renderingOptions: TRenderingOptions) {
        loadedAt = Long.MAX_VALUE
        super.loadAd(context, renderingOptions)
    }

    companion object NativeAdFactory {

        /**
         * Shared factory used by createAssetRequests through getImageRequestFactory. The other
         * builders take their factory as a parameter.
         */
        internal val imageRequestFactory = RequestFactory()

        fun getImageRequestFactory(): RequestFactory {
            return imageRequestFactory
        }

        @JvmStatic
        fun getAdStyleType(adInfo: AdInfo): NativeAdFormat {
            return requireNotNullWithMessage(
                NativeAdFormat.fromValueIgnoreCase(adInfo.adStyle?.type),
                "AdStyleType is null or invalid."
            )
        }

        @JvmStatic
        fun getAdStyle(adInfo: AdInfo) = adInfo.adStyle?.visual

        @JvmStatic
        fun getNativeData(adInfo: AdInfo): NativeData =
            requireNotNullWithMessage(adInfo.nativeData, "Native data is null.")

        @JvmStatic
        fun getMediaInfo(adInfo: AdInfo) = adInfo.adStyle?.slots

        @JvmStatic
        fun getMediaKey(nativeData: NativeData) = nativeData.media?.ext?.alt

        /**
         * Collects labels keyed by their key. Null labels are dropped. extraText entries come
         * first and the five standard ones are appended, and associateBy keeps the last entry for
         * a key. So a non-null nativeData.title replaces an extraText entry also keyed "title".
         */
        private fun getTextAssets(nativeData: NativeData, theme: ThemeProvider): Map<String, LabelResource> {
            val standardTexts = listOf(
                "title" to nativeData.title,
                "body" to nativeData.desc,
                "advertiser" to nativeData.sponsor,
                "call_to_action" to nativeData.cta,
                "notice" to nativeData.notice
            )
                .mapNotNull { (key: String, label: AdComponent.Label?) ->
                    label?.let { createTextContent(it, key, theme) }
                }
            // Each extraText entry becomes a LabelResource under its own key, using the same theme
            // as the standard labels.
            return nativeData.extraText.mapNotNull { (key: String, label: AdComponent.Label?) ->
                label?.let { createTextContent(it, key, theme) }
            }
                .plus(standardTexts)
                .associateBy { it.key }
        }

        /**
         * Copies the label's text and link, and the style from its ext if present, into a
         * LabelResource that carries the theme.
         */
        private fun createTextContent(
            label: AdComponent.Label,
            key: String,
            theme: ThemeProvider
        ): LabelResource {
            val text = label.text
            val link = label.link
            val style = label.ext?.style
            return LabelResource(key, link, text, theme, style)
        }

        @JvmStatic
        fun getIconAltText(nativeData: NativeData) = nativeData.icon?.ext?.alt

        @JvmStatic
        fun createAdLabel(adInfo: AdInfo, context: Context): AdFeedbackOption? {
            val adChoice = adInfo.adChoice
            if (adChoice != null) {
                val privacyUrl = adChoice.privacy
                val muteUrl = adChoice.mute
                if (privacyUrl.isNotBlank() && muteUrl.isNotBlank()) {
                    return AdFeedbackOption.OptOutOption(
                        privacyUrl,
                        ProviderHelper.createMuteFeedbackItems(context, muteUrl)
                    )
                }
                if (privacyUrl.isNotBlank()) {
                    return AdFeedbackOption.PrivacyOption(privacyUrl)
                }
                if (muteUrl.isNotBlank()) {
                    return AdFeedbackOption.AdMuteOption(
                        ProviderHelper.createMuteFeedbackItems(context, muteUrl)
                    )
                }
            }
            return null
        }

        /**
         * Returns null for a null badge or a null or blank src. Otherwise it returns a
         * single-image request tagged with the badge key, so callers use mapNotNull and later
         * match loaded images back to badges by that key.
         */
        fun createImageRequest(badge: AdComponent.Badge?, imageRequestFactory: RequestFactory, key: String) =
            badge?.src?.takeIf(String::isNotBlank)?.let {
                ResourceRequest(
                    listOf(
                        imageRequestFactory.createRequest(
                            uri = Uri.parse(it),
                            tag = key
                        )
                    )
                )
            }

        /**
         * Never returns null. With no usable src it returns an empty ResourceRequest, so callers
         * can concatenate its lists without checks.
         */
        fun createIconRequest(
            icon: AdComponent.Icon?,
            imageRequestFactory: RequestFactory
        ): ResourceRequest {
            val src = icon?.src
            return if (!src.isNullOrBlank()) {
                ResourceRequest(
                    imageRequests = listOf(
                        imageRequestFactory.createRequest(
                            uri = Uri.parse(src),
                            tag = "icon"
                        )
                    )
                )
            } else {
                ResourceRequest()
            }
        }

        /**
         * Builds requests for the main media by type. IMAGE gives "main_image", plus a blurred
         * copy of the same URI when addBlurImage is set. VIDEO gives one VAST request from the XML
         * body, plus a "main_video_thumbnail_image" request (and a blurred one) if a thumbnail
         * exists. UNKNOWN, null media or a blank source give empty lists.
         */
        fun createMediaRequest(
            media: AdComponent.Media?,
            imageRequestFactory: RequestFactory,
            videoAdsRequestFactory: TrackingConfig,
            addBlurImage: Boolean
        ): ResourceRequest {
            val requestImages = mutableListOf<ImageRequest>()
            val requestVideos = mutableListOf<VideoAdsRequest>()

            media?.apply {
                when (type) {
                    AdComponent.MediaType.IMAGE -> {
                        val mainImage = src
                        // A blank or null src skips the blurred request too, since it reuses the
                        // same URI.
                        if (!mainImage.isNullOrBlank()) {
                            requestImages += imageRequestFactory.createRequest(
                                uri = Uri.parse(mainImage),
                                tag = "main_image"
                            )

                            if (addBlurImage) {
                                requestImages += imageRequestFactory.createRequest(
                                    uri = Uri.parse(mainImage),
                                    tag = "main_blur_image",
                                    blurType = BlurParams(15, 10)
                                )
                            }
                        }
                    }

                    AdComponent.MediaType.VIDEO -> {
                        val vastXml = body
                        if (!vastXml.isNullOrBlank()) {
                            // The video is requested muted, with autoplay and with at most one
                            // redirect. The "main_video" tag is carried in the request's
                            // extra.
                            requestVideos += VideoAdsRequest(
                                source = VastRequestSource.XmlSource(vastXml),
                                adWillPlayMuted = true,
                                adWillAutoPlay = true,
                                maxRedirects = 1,
                                useVideoClicksTag = videoAdsRequestFactory.tracking,
                                extra = Bundle().apply {
                                    putString("tag", "main_video")
                                }
                            )

                            // The thumbnail is considered only when the VAST body is non-blank, so
                            // a thumbnail without video XML is never requested.
                            val videoThumbnail = tsrc
                            if (!videoThumbnail.isNullOrBlank()) {
                                requestImages += imageRequestFactory.createRequest(
                                    uri = Uri.parse(videoThumbnail),
                                    tag = "main_video_thumbnail_image"
                                )

                                if (addBlurImage) {
                                    requestImages += imageRequestFactory.createRequest(
                                        uri = Uri.parse(videoThumbnail),
                                        tag = "main_blur_video_thumbnail_image",
                                        blurType = BlurParams(15, 10)
                                    )
                                }
                            }
                        }
                    }

                    AdComponent.MediaType.UNKNOWN -> {
                    }
                }
            }

            return ResourceRequest(requestImages, requestVideos)
        }

        @JvmStatic
        fun createMediaRequests(
            nativeData: NativeData,
            imageRequestFactory: RequestFactory,
            videoAdsRequestFactory: TrackingConfig
        ): Task<ResolvedAd2> {
            val taskSource = TaskCompletionSource<ResolvedAd2>(null)

            val media = requireNotNullWithMessage(nativeData.media, "Media is null.")
            val mainImageWidth = requireMinValue(media.width, 0, "Invalid media width.")
            val mainImageHeight = requireMinValue(media.height, 0, "Invalid media height.")
            val nativeAdAssets = media.ext

            // A null media ext or null badges map yields no badge requests.
            val badgeRequests = nativeAdAssets?.badges?.mapNotNull { (key: String, badge: AdComponent.Badge) ->
                createImageRequest(badge, imageRequestFactory, key)
            } ?: emptyList()

            val imageRequestsFromBadges = badgeRequests.flatMap { request ->
                request.imageRequests
            }

            val mainMediaRequest = createMediaRequest(
                media, imageRequestFactory, videoAdsRequestFactory, false
            )
            val imageRequests = mainMediaRequest.imageRequests + imageRequestsFromBadges

            val images = mutableMapOf<String, ImageResource>()
            val resourceRequest = ResourceRequest(imageRequests = imageRequests)

            ResourceRequest.RequestLoader.load(
                resourceRequest,
                object : ResponseListener {
                    override fun onSuccess(request: ResourceRequest, response: ResourceResponse) {
                        val fetchedImages = response.images
                        fetchedImages.forEach {
                            val tag: String = it.key
                            // Each loaded image is keyed by its request tag. "main_image" gets the
                            // media size, link and alt. Any other tag is looked up as a badge key.
                            // A tag like "main_video_thumbnail_image" with no matching badge falls
                            // through to a bare ImageResource.
                            when (tag) {
                                "main_image" -> {
                                    // Same value as it.value, re-read by key and checked for null.
                                    val nativeDataImage = fetchedImages["main_image"].requireNotNullValue()
                                    val ndaImage = NdaImage(nativeDataImage, mainImageWidth, mainImageHeight)
                                    val link = media.link
                                    val altText = getMediaKey(nativeData)
                                    images[tag] = ImageResource(tag, link, ndaImage, altText)
                                }

                                else -> {
                                    val badge = nativeAdAssets?.badges?.get(tag)
                                    if (nativeAdAssets != null && badge != null) {
                                        val image = NdaImage(it.value, badge.width, badge.height)
                                        val link = badge.link
                                        val ext = badge.ext
                                        // Blank or missing badge alt falls back to the media ext's
                                        // alt. For example, a badge with alt "" uses
                                        // nativeAdAssets.alt.
                                        val text = ext?.alt?.takeIf { alt -> alt.isNotBlank() } ?: nativeAdAssets.alt
                                        val style = ext?.style
                                        images[tag] = ImageResource(tag, link, image, text, style)
                                    } else {
                                        images[tag] = ImageResource(tag, image = it.value)
                                    }
                                }
                            }
                        }

                        // The store records the requests that were sent and the images keyed by
                        // tag. It is the value the Task resolves with.
                        val resourceStore = AdResourceStore(
                            mediaType = media.type,
                            imageRequests = resourceRequest.imageRequests,
                            imageResources = images
                        )
                        // requireSuccess checks the Boolean that trySetResult returns when setting
                        // the store.
                        requireSuccess(
                            "Cannot set the result.",
                            taskSource.task.trySetResult(resourceStore)
                        )
                    }

                    override fun onFailure(request: ResourceRequest, exception: Exception) {
                        taskSource.setException(exception)
                    }
                }
            )
            return taskSource.task
        }

        @Throws(NativeAdResolveException::class)
        internal fun createSlotAd(ad: Ad, theme: ThemeProvider): ResolvedAdForTemplateImpl {
            val adInfo = requireNotNullWithMessage(ad.adInfo, "AdInfo is null.")
            val nativeData = requireNotNullWithMessage(adInfo.nativeData, "NativeData is null.")
            val media = requireNotNullWithMessage(nativeData.media, "Media is null.")
            val mainImageWidth = requireMinValue(media.width, 0, "Invalid media width.")
            val mainImageHeight = requireMinValue(media.height, 0, "Invalid media height.")
            val style: AdStyleVisual =
                requireNotNullWithMessage(getAdStyle(adInfo), "AdStyle is null for Slot.")
            val trackingResources = mutableMapOf<String, TrackingResource>()

            val visualKey = style.key
            // Any throwable from fromName or the null check becomes a NativeAdResolveException
            // with code GFP_NOT_SUPPORTED_VISUAL_KEY. Callers see a single error type for an
            // unknown visual key.
            val slotType = try {
                SlotType.fromName(visualKey).requireNotNullValue()
            } catch (e: Throwable) {
                throw NativeAdResolveException(
                    "GFP_NOT_SUPPORTED_VISUAL_KEY",
                    "Not supported slot visual key. $visualKey"
                )
            }
            // Stored under "slot_impression_1px" only when the event tracking and its vImp1px are
            // present.
            val vImp1px = ad.eventTracking?.vImp1px
            if (vImp1px != null) {
                trackingResources["slot_impression_1px"] = TrackingResource("slot_impression_1px", vImp1px)
            }

            val imageResources: MutableMap<String, ImageResource> = mutableMapOf()
            val icon = nativeData.icon
            if (icon != null) {
                val iconResource = ImageResource(
                    "icon",
                    icon.link,
                    AdImageInfo(null, Uri.parse(icon.src), 2.0, mainImageWidth, mainImageHeight)
                )
                imageResources["icon"] = iconResource
            }

            val mediaResource = ImageResource(
                "main_image",
                media.link,
                AdImageInfo(null, Uri.parse(media.src), 2.0, mainImageWidth, mainImageHeight)
            )
            imageResources["main_image"] = mediaResource

            val mediaType = media.type
            // Labels are built with the theme passed in, not one resolved from options.
            val labels = getTextAssets(nativeData, theme)
            val resourceStore = AdResourceStore(
                mediaType = mediaType,
                labelResources = labels,
                imageResources = imageResources,
                trackingResources = trackingResources
            )

            return ResolvedAdForTemplateImpl(resourceStore, slotType)
        }

        @JvmStatic
        fun createNativeAdRequest(
            nativeData: NativeData,
            nativeAdOptions: RichMediaConfig,
            imageRequestFactory: RequestFactory,
            videoAdsRequestFactory: TrackingConfig,
            slotsType: SlideLayout?,
            slots: List<ResolvedAdForTemplateImpl>
        ): Task<ResolvedAd2> {
            val taskSource = TaskCompletionSource<ResolvedAd2>(null)

            // Tagged "icon", the key the success handler uses to attach the icon link and alt.
            val rectangleIconRequest = createIconRequest(nativeData.icon, imageRequestFactory)
            val mainMediaRequest = when (nativeAdOptions.enabled) {
                true -> createMediaRequest(
                    nativeData.media, imageRequestFactory, videoAdsRequestFactory, false
                )

                else -> ResourceRequest()
            }

            // Lists from both requests are joined with the media first. The VAST parser options
            // read config through checkNotNull, so a null config throws IllegalStateException
            // here, before any loading.
            val imageRequests = mainMediaRequest.imageRequests + rectangleIconRequest.imageRequests
            val videoRequests = mainMediaRequest.videoAdsRequests + rectangleIconRequest.videoAdsRequests

            // VAST parsing uses the bitrate limit from the rich-media config together with the
            // supported mime types.
            val vastRequest = ResourceRequest(
                imageRequests,
                videoRequests,
                VastParserContract.Options(checkNotNull(nativeAdOptions.config).maxBitrateKbps, AdsRenderingOptions().mimeTypes)
            )

            ResourceRequest.RequestLoader.load(
                vastRequest,
                object : ResponseListener {
                    override fun onSuccess(request: ResourceRequest, response: ResourceResponse) {
                        // The theme is resolved only after loading succeeds, from the same options
                        // object.
                        val theme = ProviderHelper.resolveNativeTheme(nativeAdOptions)
                        val labels = getTextAssets(nativeData, theme)
                        val images = mutableMapOf<String, ImageResource>()
                        val videos = mutableMapOf<String, VideoResource>()

                        // Loaded images are keyed by request tag. "main_image" and "icon" get
                        // their link and alt. Others, such as the video thumbnail, get a bare
                        // ImageResource.
                        response.images.forEach {
                            when (it.key) {
                                "main_image" -> {
                                    images[it.key] = ImageResource(
                                        it.key,
                                        nativeData.media?.link,
                                        it.value,
                                        getMediaKey(nativeData)
                                    )
                                }

                                "icon" -> {
                                    images[it.key] = ImageResource(
                                        it.key,
                                        nativeData.icon?.link,
                                        it.value,
                                        getIconAltText(nativeData)
                                    )
                                }

                                else -> {
                                    images[it.key] = ImageResource(it.key, image = it.value)
                                }
                            }
                        }

                        // Every loaded VAST uses the main media's link, whatever its key.
                        response.vasts.forEach {
                            videos[it.key] = VideoResource(it.key, nativeData.media?.link, it.value)
                        }

                        // Unlike createMediaRequests, this store also keeps video requests, loaded
                        // VASTs, labels and the pass-through slots.
                        val resourceStore = AdResourceStore(
                            mediaType = nativeData.media?.type,
                            imageRequests = vastRequest.imageRequests,
                            videoAdsRequests = vastRequest.videoAdsRequests,
                            labelResources = labels,
                            imageResources = images,
                            videoResources = videos,
                            slotsType = slotsType,
                            slots = slots
                        )
                        requireSuccess(
                            "Cannot set the result.",
                            taskSource.task.trySetResult(resourceStore)
                        )
                    }

                    override fun onFailure(request: ResourceRequest, exception: Exception) {
                        taskSource.setException(exception)
                    }
                }
            )
            return taskSource.task
        }

        @JvmStatic
        fun createAssetRequests(
            mediaExt: AdComponent.MediaExt,
            requiredAssetsProvider: MediaExtensionProvider.MediaExtensionConfiguration
        ): Task<ResolvedAd2> {
            val taskCompletionSource = TaskCompletionSource<ResolvedAd2>(null)
            val imageRequests = mutableListOf<ImageRequest>()
            // orEmpty has no effect here, since flatMap already returns a non-null list.
            imageRequests += mediaExt.badges.mapNotNull { (key, badge) ->
                createImageRequest(badge, getImageRequestFactory(), key)
            }.flatMap {
                it.imageRequests
            }.orEmpty()

            val assets = mediaExt.assets
            if (hasRequiredAssets(requiredAssetsProvider, assets)) {
                val labels = mutableMapOf<String, LabelResource>()
                val images = mutableMapOf<String, ImageResource>()
                val videos = mutableMapOf<String, VideoResource>()
                val trackings = mutableMapOf<String, TrackingResource>()
                val imageAssetMap = mutableMapOf<String, AdComponent.MediaExtAsset>()
                val videoAssetMap = mutableMapOf<String, AdComponent.MediaExtAsset>()
                val videoRequests = mutableListOf<VideoAdsRequest>()
                assets.forEach {
                    val assetType = it.key
                    val assetValues = it.value
                    when (assetType) {
                        AdComponent.MediaExt.AssetType.TEXTS -> {
                            labels += assetValues.associate { asset ->
                                val assetKey = asset.key
                                val assetValue = asset.value
                                val curl = asset.curl
                                val trackers = asset.trackers
                                // Link rule shared by texts, images and videos. A non-blank curl
                                // or any trackers give the asset its own link with an empty furl.
                                // Otherwise it takes mediaExt.link. For example, curl "" with no
                                // trackers falls back to the extension's link.
                                var link: NativeData.Link? = if (curl.isBlank() && trackers.isEmpty()) {
                                    null
                                } else {
                                    NativeData.Link(
                                        curl = curl,
                                        furl = "",
                                        trackers = trackers
                                    )
                                }
                                if (link == null) {
                                    link = mediaExt.link
                                }
                                assetKey to LabelResource(assetKey, link, assetValue)
                            }
                        }

                        AdComponent.MediaExt.AssetType.IMAGES -> {
                            // An image asset is requested only if the trackers container has an
                            // entry under its key. Each TaggedImageRequest in that entry adds one
                            // request for the asset's value URI, so a single asset can produce
                            // several tagged images.
                            assetValues.forEach { asset ->
                                val container = requiredAssetsProvider.trackers
                                val trackerKey = asset.key
                                val imageTrackers: List<TaggedImageRequest>? = container[trackerKey]
                                imageTrackers?.let { imageTracker ->
                                    imageTracker.forEach {
                                        // Keyed by the request's tag, not the asset key. The
                                        // success handler looks up loaded images by that tag.
                                        imageAssetMap[it.tag] = asset
                                        val uri = Uri.parse(asset.value)
                                        imageRequests += it.createRequest(uri)
                                    }
                                }
                            }
                        }

                        AdComponent.MediaExt.AssetType.VASTS -> {
                            assetValues.forEach { asset ->
                                val key = asset.key
                                // A VAST asset is loaded only when eventLinks has an entry for its
                                // key. The success handler then requires response.vasts to hold a
                                // result under that same asset key.
                                requiredAssetsProvider.eventLinks[key]?.let {
                                    videoAssetMap[asset.key] = asset
                                    videoRequests += it.toVideoAdsRequest(
                                        VastRequestSource.XmlSource(asset.value)
                                    )
                                }
                            }
                        }

                        AdComponent.MediaExt.AssetType.TRACKINGS -> {
                            // Trackings need no loading and are stored right away, keyed by asset
                            // key.
                            trackings += assetValues.associate {
                                val key = it.key
                                key to TrackingResource(key, it.trackers)
                            }
                        }

                        else -> Unit
                    }
                }
                // Holds the badge requests and the asset image requests together, plus the VAST
                // requests.
                val resourceRequest = ResourceRequest(imageRequests, videoRequests)

                ResourceRequest.RequestLoader.load(
                    request = resourceRequest,
                    listener = object : ResponseListener {
                        override fun onSuccess(request: ResourceRequest, response: ResourceResponse) {

                            // Every tagged asset image must be in the response, or
                            // requireNotNullValue fails inside the callback. Links follow the same
                            // rule as for texts.
                            imageAssetMap.forEach {
                                val key = it.key
                                val asset = it.value
                                val image = response.images[key].requireNotNullValue()
                                var link: NativeData.Link? = if (asset.curl.isBlank() && asset.trackers.isEmpty()) {
                                    null
                                } else {
                                    NativeData.Link(
                                        curl = asset.curl,
                                        furl = "",
                                        trackers = asset.trackers
                                    )
                                }
                                if (link == null) {
                                    link = mediaExt.link
                                }
                                images[key] = ImageResource(key, link, image)
                            }

                            // Images not claimed by an asset tag are matched to badges by key.
                            // Those that match no badge are dropped.
                            response.images.filterKeys {
                                !imageAssetMap.containsKey(it)
                            }.forEach {
                                val badge = mediaExt.badges[it.key]
                                if (badge != null) {
                                    val image = NdaImage(it.value, badge.width, badge.height)
                                    val link = badge.link
                                    val ext = badge.ext
                                    // A blank or missing badge alt falls back to the extension's
                                    // alt.
                                    val alt = ext?.alt?.takeIf(String::isNotBlank) ?: mediaExt.alt
                                    val style = ext?.style
                                    images[it.key] = ImageResource(it.key, link, image, alt, style)
                                }
                            }

                            // Every VAST asset that was requested must have a loaded result under
                            // its key. The link follows the texts rule.
                            videoAssetMap.forEach {
                                val key = it.key
                                val asset = it.value
                                val vast = response.vasts[key].requireNotNullValue()
                                var link: NativeData.Link? = if (asset.curl.isBlank() && asset.trackers.isEmpty()) {
                                    null
                                } else {
                                    NativeData.Link(
                                        curl = asset.curl,
                                        furl = "",
                                        trackers = asset.trackers
                                    )
                                }
                                if (link == null) {
                                    link = mediaExt.link
                                }
                                videos[key] = VideoResource(key, link, vast)
                            }
                            // No mediaType is set in this store, unlike the other builders.
                            val result = AdResourceStore(
                                imageRequests = imageRequests,
                                videoAdsRequests = videoRequests,
                                labelResources = labels,
                                imageResources = images,
                                videoResources = videos,
                                trackingResources = trackings
                            )
                            requireSuccess("Cannot set the result.", taskCompletionSource.task.trySetResult(result))
                        }

                        override fun onFailure(request: ResourceRequest, exception: Exception) {
                            taskCompletionSource.setException(exception)
                        }
                    }
                )
                return taskCompletionSource.task
            } else {
                taskCompletionSource.setException(
                    IllegalArgumentException("Required asset is missing.")
                )
                return taskCompletionSource.task
            }
        }

        /**
         * Every required key for a type must appear among that type's asset keys. For example, if
         * required is {a, b} and the keys are [a, a, c], the set is {a, c}, retainAll leaves {a},
         * and 1 != 2, so an asset is missing. Only types present in assets are checked. A type
         * with no entry passes, and so does TRACKINGS.
         */
        private fun hasRequiredAssets(
            requiredAssetsProvider: MediaExtensionProvider.MediaExtensionConfiguration,
            assets: Map<AdComponent.MediaExt.AssetType, List<AdComponent.MediaExtAsset>>
        ): Boolean {
            return !assets.any {
                // Each present type is checked against its own required-key set from the
                // configuration. A single failing type makes the whole check false.
                when (it.key) {
                    AdComponent.MediaExt.AssetType.TEXTS -> {
                        it.value.map(AdComponent.MediaExtAsset::key).toMutableSet().apply {
                            retainAll(requiredAssetsProvider.impressionUrls)
                        }.size != requiredAssetsProvider.impressionUrls.size
                    }

                    AdComponent.MediaExt.AssetType.IMAGES -> {
                        it.value.map(AdComponent.MediaExtAsset::key).toMutableSet().apply {
                            retainAll(requiredAssetsProvider.trackingUrls)
                        }.size != requiredAssetsProvider.trackingUrls.size
                    }

                    AdComponent.MediaExt.AssetType.VASTS -> {
                        it.value.map(AdComponent.MediaExtAsset::key).toMutableSet().apply {
                            retainAll(requiredAssetsProvider.clickUrls)
                        }.size != requiredAssetsProvider.clickUrls.size
                    }

                    AdComponent.MediaExt.AssetType.TRACKINGS -> false
                }
            }
        }
    }
}
