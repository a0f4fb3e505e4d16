/*
 * Builds the ad objects a player works with from a resolved VAST ad and copies the ad's fields
 * onto them. The Factory can suggest a creative without changing the ad (createSuggestedAd), or
 * pick one creative and rebuild the ad around it (createWithOptimization). In the second case a
 * linear creative first goes through optimizeLinear, which filters and reorders its media files.
 * Each subclass reads the ad's properties once, at construction, and adds the size, bitrate and
 * linearity values, which SuggestedAd fixes at zero and false.
 */
package com.naver.ads.internal.video

import android.os.Parcelable
import compare.BaseComparator
import validation.Assertions
import ads.video.player.BitrateComparator
import ads.video.player.MimeTypeSupplier as OptimizationOptions
import ads.video.player.ThresholdComparator
import com.naver.ads.video.VideoAdMimeType
import com.naver.ads.video.vast.ResolvedAd
import com.naver.ads.video.vast.ResolvedAdPodInfo
import com.naver.ads.video.vast.ResolvedCompanion
import com.naver.ads.video.vast.ResolvedCreative
import com.naver.ads.video.vast.ResolvedLinear
import com.naver.ads.video.vast.ResolvedNonLinear
import com.naver.ads.video.vast.SelectedAd
import com.naver.ads.video.vast.raw.AdSystem
import com.naver.ads.video.vast.raw.AdType
import com.naver.ads.video.vast.raw.Advertiser
import com.naver.ads.video.vast.raw.Category
import com.naver.ads.video.vast.raw.Delivery
import com.naver.ads.video.vast.raw.MediaFile
import com.naver.ads.video.vast.raw.Pricing
import com.naver.ads.video.vast.raw.Verification
import com.naver.ads.video.vast.raw.ViewableImpression
import java.util.Collections
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * Each property below is read from ad once, at construction. creatives is copied into a new
 * MutableList with toMutableList, while the other lists are held as the references that ad
 * returned.
 */
internal sealed class BaseSelectedAd(ad: ResolvedAd) : AdTrackingBase(ad), SelectedAd {

    companion object Factory {
        /**
         * @brief 추천 Creative를 제안하는 광고입니다.
         */
        @JvmStatic fun createSuggestedAd(ad: ResolvedAd): SuggestedAd {
            val linear: ResolvedLinear?            = ad.creatives.filterIsInstance<ResolvedLinear>().getOrNull(0)
            val nonLinear: ResolvedNonLinear?      = ad.creatives.filterIsInstance<ResolvedNonLinear>().getOrNull(0)
            // The first linear creative wins, and the first non-linear one is used only when the
            // ad has no linear creative. With neither, the suggestion and its tracker are both
            // null.
            var preselectedVideo: ResolvedCreative? = linear
            preselectedVideo = preselectedVideo ?: nonLinear
            // A fresh AdTrackingBase over the same ad builds the tracker for the chosen creative.
            val adTracking = AdTrackingBase(ad)
            return SuggestedAd(ad, preselectedVideo, preselectedVideo?.let { adTracking.createTracker(it) })
        }

        /**
         * @brief Creative를 선택하고 최적화를 적용한 광고입니다.
         */
        @JvmStatic fun createWithOptimization(ad: ResolvedAd, optimizationOptions: OptimizationOptions): BaseSelectedAd.CreativeSelectedAd<*> {
            // The rebuilt creative list starts with every companion creative in the ad's order,
            // and the chosen linear or non-linear creative is appended after them. Every other
            // creative is left out.
            val companions: MutableList<ResolvedCreative>               = ad.creatives.filterIsInstance<ResolvedCompanion>().toMutableList()
            var linearCreative: ResolvedLinear?          = null
            var nonLinearCreative: ResolvedNonLinear?    = null
            // Set by whichever linear or non-linear creative comes first, and every later one is
            // then passed over. Example: creatives [Companion C, NonLinear N, Linear L] give the
            // list [C, N] and a non-linear result, because N is reached before L.
            var isValidCreative                       : Boolean                                                                                                                                                                                                                                                                                                                                                            = false
            // select the first linear or non-linear creative
            ad.creatives.forEach { creative: ResolvedCreative ->
                if (creative is ResolvedLinear) {
                    if (!isValidCreative) {
                        // Only the selected linear creative is optimized, and the result of
                        // optimizeLinear, not the original, goes into the new list and into the
                        // LinearAd.
                        val linear: ResolvedLinear = optimizeLinear(linearCreative = creative, optimizationOptions)
                        linearCreative = linear.also { companions.add(it) }
                        isValidCreative = true
                    }
                    return@forEach
                } else if (creative is ResolvedNonLinear) {
                    if (!isValidCreative) {
                        companions.add(creative.also { nonLinearCreative = it })
                        isValidCreative = true
                        return@forEach
                    }
                    return@forEach
                } else {
                    return@forEach
                }
            }
            // The result is built on this rebuilt ad, so its creatives are the companions plus the
            // one selected creative.
            val preSelectedAd: VastAdResult.ResolvedAdImpl = VastAdResult.ResolvedAdImpl(ad, companions)
            val nonExistentlChunk: BaseSelectedAd.CreativeSelectedAd<*>? = linearCreative?.let { linear ->
                val mediaFile: MediaFile? = linear.mediaFiles.getOrNull(0)
                // After optimizeLinear, the first media file is the head of the sorted progressive
                // files, or the first streaming one when no progressive file passed the filter. If
                // every file was filtered out it is null, and the cast below fails.
                Assertions.checkNotNull(mediaFile, "MediaFile is required.")
                LinearAd(ad = preSelectedAd, suggestedCreative = linear, mediaFile = mediaFile as MediaFile, maxBitrateKbps = optimizationOptions.maxBitrate)
            }
            var nonLinear: ResolvedNonLinear?      = nonLinearCreative
            val adLinear = nonExistentlChunk ?: nonLinear?.let { selectedNonLinear ->
                NonLinearAdCreative(preSelectedAd, selectedNonLinear)
            }
            // adLinear is null only when the ad has neither a linear nor a non-linear creative,
            // and checkNotNull then throws IllegalStateException with this message.
            checkNotNull(value = adLinear) {
                "Required at least on of the following creatives: Linear, NonLinear."
            }
            return adLinear
        }

        /**
         * Keeps only media files whose type is one of the supplied MIME types and whose uri is not
         * blank. All progressive files come first, sorted by the comparator built from maxBitrate,
         * followed by streaming files in their original order; files with any other delivery are
         * dropped. Example: [A streaming type X, B progressive type X, C progressive type Y] with
         * only X supported returns [B, A], wrapped in a ResolvedLinearImpl built from
         * linearCreative.
         */
        fun optimizeLinear(linearCreative: ResolvedLinear, optimizationOptions: OptimizationOptions): ResolvedLinear {
            val mediaFiles: MutableList<MediaFile>                 = linearCreative.mediaFiles.toMutableList()
            val mimeTypes: Iterable<VideoAdMimeType>               = optimizationOptions.getMimeTypes()
            val streamingMediaFiles               : ArrayList<MediaFile>                        = ArrayList()
            val progressiveMediaFiles               : MutableList<MediaFile>                       = ArrayList<MediaFile>()
            val ds: ArrayList<MediaFile>           = ArrayList<MediaFile>()
            mediaFiles.filterTo(destination = ds) { mediaFile: MediaFile ->
                val list: List<String>  = mimeTypes.map { it.mimeType }
                list.contains(element = mediaFile.type) && !mediaFile.uri.isBlank()
            }
            ds.forEach { mf: MediaFile ->
                when (mf.delivery) {
                    Delivery.PROGRESSIVE -> {
                        progressiveMediaFiles.add(element = mf)
                        return@forEach
                    }

                    Delivery.STREAMING -> {
                        streamingMediaFiles.add(element = mf)
                        return@forEach
                    }
                    else -> return@forEach
                }
            }
            // Collections.sort is stable, so progressive files the comparator ranks equal keep
            // their relative order.
            Collections.sort(progressiveMediaFiles, BitrateComparator(BaseComparator(ThresholdComparator(optimizationOptions.maxBitrate))))
            // The list being refilled is the copy made from linearCreative.mediaFiles, so the
            // creative's own list is not modified here.
            mediaFiles.clear()
            mediaFiles.addAll(elements = progressiveMediaFiles + streamingMediaFiles)
            return ResolvedLinearImpl(linear = linearCreative, newMediaFiles = mediaFiles)
        }
    }

    /** @inheritDoc */ override val id: String                                                                     = ad.id
    /** @inheritDoc */ override val sequence: Int?                                                                 = ad.sequence
    /** @inheritDoc */ override val adPodInfo: ResolvedAdPodInfo?                                                  = ad.adPodInfo
    /** @inheritDoc */ override val impressionUrlTemplates: List<String>                                           = ad.impressionUrlTemplates
    /** @inheritDoc */ override val adType: AdType?                                                                = ad.adType
    /** @inheritDoc */ override val adServingId: String?                                                           = ad.adServingId
    /** @inheritDoc */ override val categories: List<Category>                                                     = ad.categories
    /** @inheritDoc */ override val expires: Int?                                                                  = ad.expires
    /** @inheritDoc */ override val viewableImpression: ViewableImpression?                                        = ad.viewableImpression
    /** @inheritDoc */ override val adSystem: AdSystem?                                                            = ad.adSystem
    /** @inheritDoc */ override val adTitle: String?                                                               = ad.adTitle
    /** @inheritDoc */ override val description: String?                                                           = ad.description
    /** @inheritDoc */ override val advertiser: Advertiser?                                                        = ad.advertiser
    /** @inheritDoc */ override val pricing: Pricing?                                                              = ad.pricing
    /** @inheritDoc */ override val survey: String?                                                                = ad.survey
    /** @inheritDoc */ override val errorUrlTemplates: List<String>                                                = ad.errorUrlTemplates
    /** @inheritDoc */ override val creatives: MutableList<ResolvedCreative>                                       = ad.creatives.toMutableList()
    /** @inheritDoc */ override val extensions: List<Any>                                                          = ad.extensions
    /** @inheritDoc */ override val adVerifications: List<Verification>                                            = ad.adVerifications
    /** @inheritDoc */ override val blockedAdCategories: List<String>                                              = ad.blockedAdCategories
    /** @inheritDoc */ override val followAdditionalWrappers: Boolean                                              = ad.followAdditionalWrappers
    /** @inheritDoc */ override val allowMultipleAds: Boolean                                                      = ad.allowMultipleAds
    /** @inheritDoc */ override val fallbackOnNoAd: Boolean?                                                       = ad.fallbackOnNoAd

    // Companion creatives among the creatives of this ad.
    val companions: List<ResolvedCompanion>
        get()                                                                                                      = creatives.filterIsInstance<ResolvedCompanion>()

    /** @inheritDoc */ abstract override val isLinear: Boolean
    /**
     * Declared here, not in SelectedAd, as are nonLinearHeight and nonLinearWidth, since none of
     * them carries override. SuggestedAd sets all three to 0.
     */
    abstract val linearBitrate: Int
    /** @inheritDoc */ abstract override val linearWidth: Int
    /** @inheritDoc */ abstract override val linearHeight: Int
    abstract val nonLinearHeight: Int
    abstract val nonLinearWidth: Int

    /**
     * Narrows BaseSelectedAd to an ad built around one chosen creative of type T.
     * createWithOptimization returns one of these, and its subclasses supply that creative and its
     * tracker.
     */
    internal sealed class CreativeSelectedAd<T : ResolvedCreative>(ad: ResolvedAd) : BaseSelectedAd(ad) {
        /** @inheritDoc */ abstract override val isLinear: Boolean
        /** @inheritDoc */ abstract override val linearBitrate: Int
        /** @inheritDoc */ abstract override val linearWidth: Int
        /** @inheritDoc */ abstract override val linearHeight: Int
        /** @inheritDoc */ abstract override val nonLinearHeight: Int
        /** @inheritDoc */ abstract override val nonLinearWidth: Int
        abstract val creative: T
        abstract fun getTracker(): CreativeTracker
    }

    /**
     * Parcelize writes only the three constructor properties. The fixed values below are marked
     * IgnoredOnParcel, and their initializers set them again when a parcel is read back through
     * the constructor.
     */
    @Parcelize internal class SuggestedAd(val ad: ResolvedAd, val suggestedCreative: ResolvedCreative?, val suggestedCreativeTracker: CreativeTracker?) : BaseSelectedAd(ad), Parcelable {
        @IgnoredOnParcel override val isLinear: Boolean   = false
        @IgnoredOnParcel override val linearBitrate: Int  = 0
        @IgnoredOnParcel override val linearWidth: Int    = 0
        @IgnoredOnParcel override val linearHeight: Int   = 0
        @IgnoredOnParcel override val nonLinearHeight: Int= 0
        @IgnoredOnParcel override val nonLinearWidth: Int = 0
    }
}
