/*
 * Read-only views of a parsed VAST document, nested the way the XML nests: an inline or wrapper ad
 * lists creatives, a creative may hold a linear part, and that part holds media files, icons and
 * tracking events. Every member is a val, so consumers only read. List members are non-null, so
 * callers can iterate them without null checks. Nullable members mark optional single elements
 * that callers must test.
 */
package vast

import com.naver.ads.video.vast.raw.AdSystem
import com.naver.ads.video.vast.raw.Advertiser
import com.naver.ads.video.vast.raw.Category
import com.naver.ads.video.vast.raw.InteractiveCreativeFile
import com.naver.ads.video.vast.raw.MediaFile
import com.naver.ads.video.vast.raw.Mezzanine
import com.naver.ads.video.vast.raw.Pricing
import com.naver.ads.video.vast.raw.StaticResource
import com.naver.ads.video.vast.raw.Tracking
import com.naver.ads.video.vast.raw.UniversalAdId
import com.naver.ads.video.vast.raw.Verification
import com.naver.ads.video.vast.raw.ViewableImpression
import com.naver.ads.internal.video.model.CompanionAdsSource
import model.IconClicks
import model.VideoClicksModel

// Written from their callers: the raw elements of a VAST document as the parser's data classes
// (com.naver.ads.internal.video) implement them; only the members those classes override.

/** An <InLine> ad. */
interface VastAd {
    val adSystem: AdSystem?
    val adTitle: String?
    val impressions: List<String>
    val adServingId: String?
    val categories: List<Category>
    val description: String?
    val advertiser: Advertiser?
    val pricing: Pricing?
    val survey: String?
    val errors: List<String>
    val adVerifications: List<Verification>
    val creatives: List<Creative>
    /**
     * Extensions come untyped, so a reader must check and cast each element itself.
     */
    val extensions: List<Any>
    val viewableImpression: ViewableImpression?
    val expires: Int?
}

/** A <Wrapper> ad. */
interface VastWrapperAd {
    val followAdditionalWrappers: Boolean
    val allowMultipleAds: Boolean
    val fallbackOnNoAd: Boolean?
    val impressions: List<String>
    /**
     * The only non-null string of a wrapper: the URI of the next VAST document to fetch.
     */
    val vastAdTagUri: String
    val adSystem: AdSystem?
    val errors: List<String>
    val viewableImpression: ViewableImpression?
    val adVerifications: List<Verification>
    val extensions: List<Any>
    val creatives: List<Creative>
    val blockedAdCategories: List<String>
}

/** A <Creative>. */
interface Creative {
    val id: String?
    val adId: String?
    val sequence: Int?
    val apiFramework: String?
    val universalAdIds: List<UniversalAdId>
    val creativeExtensions: List<Any>
    /**
     * A creative may carry any mix of linear, non-linear and companion parts, including none, so
     * each of the three is nullable.
     */
    val linear: LinearAdData?
    val nonLinearAds: NonLinearAds?
    val companionAds: CompanionAdsSource?
}

/** A <Linear> creative. */
interface LinearAdData {
    /**
     * Unlike most members here, skip offset and duration are non-null, so every linear creative
     * reports a value for both.
     */
    val skipOffset: Long
    val duration: Long
    val mediaFiles: VastMediaFiles?
    val adParameters: AdParametersSource?
    val trackingEvents: List<Tracking>
    val videoClicks: VideoClicksModel?
    val icons: List<Icon>
}

/** <MediaFiles>. */
interface VastMediaFiles {
    val mediaFile: List<MediaFile>
    val mezzanine: Mezzanine?
    val interactiveCreativeFile: InteractiveCreativeFile?
    val closedCaptionFiles: List<Any?>
}

/** <NonLinearAds>. */
interface NonLinearAds {
    val trackingEvents: List<Tracking>
}

/** An <Icon>. */
interface Icon {
    val program: String?
    val width: Int?
    val height: Int?
    val xPosition: String?
    val yPosition: String?
    val duration: Long
    /**
     * Duration and offset are non-null while width and height are nullable, so only the icon's
     * size may be missing.
     */
    val offset: Long
    val apiFramework: String?
    val staticResources: List<StaticResource>
    val iFrameResources: List<String>
    val htmlResources: List<String>
    val iconClicks: IconClicks?
    val iconViewTracking: String?
}

/** <AdParameters>. */
interface AdParametersSource {
    /**
     * xmlEncoded has three states, and null is not the same as false, so test for true explicitly.
     */
    val xmlEncoded: Boolean?
}
