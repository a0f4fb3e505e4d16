/*
 * Holds a fully resolved companion ad as an immutable value and moves it across Android component
 * or process boundaries through Parcelable. writeToParcel flattens every property into a Parcel in
 * a fixed order, and the nested Creator's createFromParcel reads the same sequence back to rebuild
 * an instance. The two methods must stay in lockstep, because a Parcel carries no field names.
 * equals and hashCode cover the same full set of properties, so an instance that survives a round
 * trip compares equal to its source as long as the nested parcelable elements do too. Nullable
 * ints, the nullable Boolean and the nullable enum are framed with an int presence flag written
 * ahead of the value.
 */
package com.naver.ads.internal.video

import android.os.Parcel
import android.os.Parcelable
import com.naver.ads.video.vast.ResolvedCompanion
import com.naver.ads.video.vast.raw.StaticResource
import com.naver.ads.video.vast.raw.Tracking
import com.naver.ads.video.vast.raw.UniversalAdId

/**
 * Immutable implementation of ResolvedCompanion in which width and height are the only size values
 * that must be present, while the asset and expanded sizes may be null. Adding or reordering a
 * property means changing equals, hashCode, writeToParcel and createFromParcel together.
 */
internal data class ResolvedCompanionImpl(
    override val id: String?,
    override val adId: String?,
    override val sequence: Int?,
    override val apiFramework: String?,
    override val universalAdIds: List<UniversalAdId>,
    override val creativeExtensions: List<Any?>,
    override val trackingEvents: List<Tracking>,
    override val clickThroughUrlTemplate: String?,
    override val clickTrackingUrlTemplates: List<String>,
    override val customClickUrlTemplates: List<String>,
    override val required: ResolvedCompanion.Required?,
    override val width: Int,
    override val height: Int,
    override val assetWidth: Int?,
    override val assetHeight: Int?,
    override val expandedWidth: Int?,
    override val expandedHeight: Int?,
    override val adSlotId: String?,
    override val renderingMode: ResolvedCompanion.RenderingMode,
    override val staticResources: List<StaticResource>,
    override val iFrameResources: List<String>,
    override val htmlResources: List<String>,
    override val xmlEncoded: Boolean?,
    override val altText: String?,
) : ResolvedCompanion {

    /**
     * Compares every property one by one. Lists compare element by element in order, so two
     * companions with the same tracking events in a different order are not equal. The javaClass
     * check rejects null and any other type before the cast below.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ResolvedCompanionImpl

        if (id != other.id) return false
        if (adId != other.adId) return false
        if (sequence != other.sequence) return false
        if (apiFramework != other.apiFramework) return false
        if (universalAdIds != other.universalAdIds) return false
        if (creativeExtensions != other.creativeExtensions) return false
        if (trackingEvents != other.trackingEvents) return false
        if (clickThroughUrlTemplate != other.clickThroughUrlTemplate) return false
        if (clickTrackingUrlTemplates != other.clickTrackingUrlTemplates) return false
        if (customClickUrlTemplates != other.customClickUrlTemplates) return false
        if (required != other.required) return false
        if (width != other.width) return false
        if (height != other.height) return false
        if (assetWidth != other.assetWidth) return false
        if (assetHeight != other.assetHeight) return false
        if (expandedWidth != other.expandedWidth) return false
        if (expandedHeight != other.expandedHeight) return false
        if (adSlotId != other.adSlotId) return false
        if (renderingMode != other.renderingMode) return false
        if (staticResources != other.staticResources) return false
        if (iFrameResources != other.iFrameResources) return false
        if (htmlResources != other.htmlResources) return false
        if (xmlEncoded != other.xmlEncoded) return false
        if (altText != other.altText) return false

        return true
    }

    /**
     * Folds each property into the result with the usual multiply-by-31 step, in the same order as
     * equals, so equal instances give equal hashes. Null values contribute 0 through Kotlin's
     * nullable hashCode extension, which matches the explicit elvis used for required.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + adId.hashCode()
        result = 31 * result + sequence.hashCode()
        result = 31 * result + apiFramework.hashCode()
        result = 31 * result + universalAdIds.hashCode()
        result = 31 * result + creativeExtensions.hashCode()
        result = 31 * result + trackingEvents.hashCode()
        result = 31 * result + clickThroughUrlTemplate.hashCode()
        result = 31 * result + clickTrackingUrlTemplates.hashCode()
        result = 31 * result + customClickUrlTemplates.hashCode()
        result = 31 * result + (required?.hashCode() ?: 0)
        // width and height are non-null Ints, so their raw values are added directly. For example,
        // width 300 after a running result r gives 31 * r + 300.
        result = 31 * result + width
        result = 31 * result + height
        result = 31 * result + assetWidth.hashCode()
        result = 31 * result + assetHeight.hashCode()
        result = 31 * result + expandedWidth.hashCode()
        result = 31 * result + expandedHeight.hashCode()
        result = 31 * result + adSlotId.hashCode()
        result = 31 * result + renderingMode.hashCode()
        result = 31 * result + staticResources.hashCode()
        result = 31 * result + iFrameResources.hashCode()
        result = 31 * result + htmlResources.hashCode()
        result = 31 * result + xmlEncoded.hashCode()
        result = 31 * result + altText.hashCode()
        return result
    }

    companion object {
        /**
         * Android locates the creator through a static field named CREATOR, and JvmField exposes
         * it as a plain static field rather than as a getter on the companion object.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ResolvedCompanionImpl> = Creator()
    }

    class Creator : Parcelable.Creator<ResolvedCompanionImpl> {
        // Parcelable lists are read untyped and cast to their element types when the instance is built
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): ResolvedCompanionImpl {
            // Reads must follow the exact order of writeToParcel. A missing or extra read shifts
            // every later field and yields wrong values or an exception.
            val id = parcel.readString()
            val adId = parcel.readString()
            // A presence flag of 0 means the value was null and nothing else was written.
            // Otherwise the next int is the value, so 1 followed by 2 gives sequence 2.
            val sequence = if (parcel.readInt() == 0) null else parcel.readInt()
            val apiFramework = parcel.readString()
            val universalAdIds = run {
                // Each nested list arrives as a count followed by that many parcelables, loaded
                // with this class's class loader so that their own creators can be found.
                val itemCount = parcel.readInt()
                java.util.ArrayList<Any?>(itemCount).also { list ->
                    var i = 0
                    while (i != itemCount) {
                        list.add(parcel.readParcelable<Parcelable>(ResolvedCompanionImpl::class.java.classLoader))
                        i++
                    }
                }
            }
            val creativeExtensions = run {
                val itemCount = parcel.readInt()
                java.util.ArrayList<Any?>(itemCount).also { list ->
                    var i = 0
                    while (i != itemCount) {
                        list.add(parcel.readParcelable<Parcelable>(ResolvedCompanionImpl::class.java.classLoader))
                        i++
                    }
                }
            }
            val trackingEvents = run {
                val itemCount = parcel.readInt()
                java.util.ArrayList<Any?>(itemCount).also { list ->
                    var i = 0
                    while (i != itemCount) {
                        list.add(parcel.readParcelable<Parcelable>(ResolvedCompanionImpl::class.java.classLoader))
                        i++
                    }
                }
            }
            val clickThroughUrlTemplate = parcel.readString()
            // The non-null assertion holds because writeToParcel always writes a real list for
            // this field. An empty list comes back as an empty ArrayList rather than null.
            val clickTrackingUrlTemplates = parcel.createStringArrayList()!!
            val customClickUrlTemplates = parcel.createStringArrayList()!!
            // The enum travels by name, so renaming a constant breaks reading of parcels written
            // with the old name, since valueOf throws IllegalArgumentException for an unknown
            // name.
            val required = if (parcel.readInt() == 0) null else ResolvedCompanion.Required.valueOf(parcel.readString()!!)
            val width = parcel.readInt()
            val height = parcel.readInt()
            val assetWidth = if (parcel.readInt() == 0) null else parcel.readInt()
            val assetHeight = if (parcel.readInt() == 0) null else parcel.readInt()
            val expandedWidth = if (parcel.readInt() == 0) null else parcel.readInt()
            val expandedHeight = if (parcel.readInt() == 0) null else parcel.readInt()
            val adSlotId = parcel.readString()
            // renderingMode has no presence flag because it is never null, so its name is read
            // directly.
            val renderingMode = ResolvedCompanion.RenderingMode.valueOf(parcel.readString()!!)
            val staticResources = run {
                val itemCount = parcel.readInt()
                java.util.ArrayList<Any?>(itemCount).also { list ->
                    var i = 0
                    while (i != itemCount) {
                        list.add(parcel.readParcelable<Parcelable>(ResolvedCompanionImpl::class.java.classLoader))
                        i++
                    }
                }
            }
            val iFrameResources = parcel.createStringArrayList()!!
            val htmlResources = parcel.createStringArrayList()!!
            // xmlEncoded uses two ints: the presence flag, then 1 for true or 0 for false. The
            // pair 1, 0 reads back as false, and a lone 0 reads back as null.
            val xmlEncoded = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val altText = parcel.readString()
            // Under erasure the casts only retag the untyped lists with their element types.
            // creativeExtensions needs no cast because its declared type is already List<Any?>.
            return ResolvedCompanionImpl(
                id,
                adId,
                sequence,
                apiFramework,
                universalAdIds as List<UniversalAdId>,
                creativeExtensions,
                trackingEvents as List<Tracking>,
                clickThroughUrlTemplate,
                clickTrackingUrlTemplates,
                customClickUrlTemplates,
                required,
                width,
                height,
                assetWidth,
                assetHeight,
                expandedWidth,
                expandedHeight,
                adSlotId,
                renderingMode,
                staticResources as List<StaticResource>,
                iFrameResources,
                htmlResources,
                xmlEncoded,
                altText,
            )
        }

        override fun newArray(size: Int): Array<ResolvedCompanionImpl?> {
            // Returns an array of nulls of the requested size, which the Parcel machinery fills
            // when it reads arrays of this type.
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        // Returning 0 signals that the parcel carries no file descriptors.
        return 0
    }

    /**
     * Writes the fields in exactly the order createFromParcel reads them back.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(adId)
        // A nullable Int is framed with a presence flag: null writes a single 0, while a value
        // writes 1 and then the value, so sequence 5 becomes 1, 5.
        if (sequence == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(sequence)
        }
        out.writeString(apiFramework)
        // The list size goes first so the reader knows how many parcelable items follow. Each
        // element is cast to Parcelable because writeParcelable requires that type.
        out.writeInt(universalAdIds.size)
        val universalAdIdsIterator = universalAdIds.iterator()
        while (universalAdIdsIterator.hasNext()) {
            out.writeParcelable(universalAdIdsIterator.next() as Parcelable, flags)
        }
        out.writeInt(creativeExtensions.size)
        val creativeExtensionsIterator = creativeExtensions.iterator()
        while (creativeExtensionsIterator.hasNext()) {
            out.writeParcelable(creativeExtensionsIterator.next() as Parcelable, flags)
        }
        out.writeInt(trackingEvents.size)
        val trackingEventsIterator = trackingEvents.iterator()
        while (trackingEventsIterator.hasNext()) {
            out.writeParcelable(trackingEventsIterator.next() as Parcelable, flags)
        }
        out.writeString(clickThroughUrlTemplate)
        out.writeStringList(clickTrackingUrlTemplates)
        out.writeStringList(customClickUrlTemplates)
        // required is written as 1 followed by its enum name, or as a lone 0 when it is null.
        if (required == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(required.name)
        }
        out.writeInt(width)
        out.writeInt(height)
        if (assetWidth == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(assetWidth)
        }
        if (assetHeight == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(assetHeight)
        }
        if (expandedWidth == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(expandedWidth)
        }
        if (expandedHeight == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(expandedHeight)
        }
        out.writeString(adSlotId)
        // No flag is written here because renderingMode is non-null, which matches the direct read
        // on the other side.
        out.writeString(renderingMode.name)
        out.writeInt(staticResources.size)
        val staticResourcesIterator = staticResources.iterator()
        while (staticResourcesIterator.hasNext()) {
            out.writeParcelable(staticResourcesIterator.next() as Parcelable, flags)
        }
        out.writeStringList(iFrameResources)
        out.writeStringList(htmlResources)
        // The Boolean is written as a flag followed by 1 or 0, mirroring the two-int read in
        // createFromParcel.
        if (xmlEncoded == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (xmlEncoded) 1 else 0)
        }
        out.writeString(altText)
    }
}
