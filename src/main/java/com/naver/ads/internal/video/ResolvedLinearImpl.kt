/*
 * Holds a resolved linear VAST creative as an immutable data class and carries it across an
 * Android Parcel. writeToParcel writes the fields in a fixed order, and
 * ParcelCreator.createFromParcel reads them back in exactly that order, so the two must always
 * change together. Each parcelable list is written as items after a count, and it is read back by
 * sizing an ArrayList from that count and calling ValueHelpers.readParcelableInto until the count
 * is reached. The secondary constructor copies another ResolvedLinear but swaps in a new
 * media-file list.
 */
package com.naver.ads.internal.video

import android.os.Parcel
import android.os.Parcelable
import app.state.MiscUtils
import app.ui.click.ValueHelpers
import com.naver.ads.video.vast.ResolvedIcon
import com.naver.ads.video.vast.ResolvedLinear
import com.naver.ads.video.vast.raw.InteractiveCreativeFile
import com.naver.ads.video.vast.raw.MediaFile
import com.naver.ads.video.vast.raw.Mezzanine
import com.naver.ads.video.vast.raw.Tracking
import com.naver.ads.video.vast.raw.UniversalAdId

/**
 * Data class equality, hashCode and copy cover all seventeen properties, and createFromParcel
 * passes them back in this same order.
 */
internal data class ResolvedLinearImpl(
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
    override val duration: Long,
    override val skipOffset: Long,
    override val mediaFiles: List<MediaFile>,
    override val mezzanine: Mezzanine?,
    override val interactiveCreativeFile: InteractiveCreativeFile?,
    override val closedCaptionFiles: List<Any?>,
    override val icons: List<ResolvedIcon>
) : ResolvedLinear {
    /**
     * Every field comes from linear except mediaFiles, which becomes newMediaFiles; the other
     * lists are passed on as the same references, not copied.
     */
    constructor(linear: ResolvedLinear, newMediaFiles: List<MediaFile>) : this(
        linear.id,
        linear.adId,
        linear.sequence,
        linear.apiFramework,
        linear.universalAdIds,
        linear.creativeExtensions,
        linear.trackingEvents,
        linear.clickThroughUrlTemplate,
        linear.clickTrackingUrlTemplates,
        linear.customClickUrlTemplates,
        linear.duration,
        linear.skipOffset,
        newMediaFiles,
        linear.mezzanine,
        linear.interactiveCreativeFile,
        linear.closedCaptionFiles,
        linear.icons
    )

    /**
     * Zero declares that the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        out: Parcel,
        flags: Int
    ) {
        out.writeString(id)
        out.writeString(adId)

        // createFromParcel reads one int as a flag and reads a second int as the value only when
        // the flag is nonzero, so a null is a lone 0 and the non-null branch must produce a
        // nonzero flag followed by the value.
        if (sequence == null) {
            out.writeInt(0)
        } else {
            MiscUtils.writeIntPair(out, 1, sequence)
        }

        out.writeString(apiFramework)

        // Writing List<UniversalAdId> universalAdIds:
        universalAdIds.let { array ->
            for (it in ValueHelpers.writeSizeAndIterate(array, out)) {
                // createFromParcel reads a count before each such list; writeParcelable records
                // each element's class so that the reader can rebuild it.
                out.writeParcelable(it as Parcelable?, flags)
            }
        }

        // Elements of this List<Any?> must be Parcelable or null; any other element makes the cast
        // throw ClassCastException partway through the write.
        creativeExtensions.let { array ->
            for (it in ValueHelpers.writeSizeAndIterate(array, out)) {
                out.writeParcelable(it as Parcelable?, flags)
            }
        }

        trackingEvents.let { array ->
            for (it in ValueHelpers.writeSizeAndIterate(array, out)) {
                out.writeParcelable(it as Parcelable?, flags)
            }
        }

        // The URL-template string lists carry their own length through writeStringList and are
        // read back with createStringArrayList.
        out.writeString(clickThroughUrlTemplate)
        out.writeStringList(clickTrackingUrlTemplates)
        out.writeStringList(customClickUrlTemplates)

        out.writeLong(duration)
        out.writeLong(skipOffset)

        mediaFiles.let { array ->
            for (it in ValueHelpers.writeSizeAndIterate(array, out)) {
                out.writeParcelable(it as Parcelable?, flags)
            }
        }

        // A null mezzanine or interactive file is written as writeParcelable's null marker and
        // comes back as null from readParcelable.
        out.writeParcelable(mezzanine, flags)
        out.writeParcelable(interactiveCreativeFile, flags)

        closedCaptionFiles.let { array ->
            for (x in ValueHelpers.writeSizeAndIterate(array, out)) {
                out.writeParcelable(x as Parcelable?, flags)
            }
        }

        icons.let { array ->
            for (it in ValueHelpers.writeSizeAndIterate(array, out)) {
                out.writeParcelable(it as Parcelable?, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ResolvedLinearImpl> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<ResolvedLinearImpl> {
        override fun createFromParcel(inParcel: Parcel): ResolvedLinearImpl {
            val id = inParcel.readString()
            val adId = inParcel.readString()

            // The flag is read before the value, so a sequence of 0 survives the round trip: flag
            // 1 followed by 0 reads back as 0, while a lone 0 reads back as null.
            val sequence = if (inParcel.readInt() == 0) null else inParcel.readInt()

            val apiFramework = inParcel.readString()

            // Reading List<UniversalAdId>:
            val universalAdIdsSize = inParcel.readInt()
            // The capacity comes from the count read just before. readParcelableInto takes the
            // current index and returns the index to continue from, and the loop stops when that
            // index equals the count, so a count of 0 leaves the list empty.
            val universalAdIds = ArrayList<UniversalAdId>(universalAdIdsSize)
            var index = 0
            while (index != universalAdIdsSize) {
                index = ValueHelpers.readParcelableInto(
                    ResolvedLinearImpl::class.java, inParcel, universalAdIds, index, 1
                )
            }


            val creativeExtensionsSize = inParcel.readInt()
            val creativeExtensions = ArrayList<Any?>(creativeExtensionsSize)
            index = 0
            while (index != creativeExtensionsSize) {
                index = ValueHelpers.readParcelableInto(
                    ResolvedLinearImpl::class.java, inParcel, creativeExtensions, index, 1
                )
            }


            val trackingEventsSize = inParcel.readInt()
            val trackingEvents = ArrayList<Tracking>(trackingEventsSize)
            index = 0
            while (index != trackingEventsSize) {
                index = ValueHelpers.readParcelableInto(
                    ResolvedLinearImpl::class.java, inParcel, trackingEvents, index, 1
                )
            }

            val clickThroughUrlTemplate = inParcel.readString()
            val clickTrackingUrlTemplates = inParcel.createStringArrayList()
            val customClickUrlTemplates = inParcel.createStringArrayList()

            val duration = inParcel.readLong()
            val skipOffset = inParcel.readLong()

            val mediaFilesSize = inParcel.readInt()
            val mediaFiles = ArrayList<MediaFile>(mediaFilesSize)
            index = 0
            while (index != mediaFilesSize) {
                index = ValueHelpers.readParcelableInto(
                    ResolvedLinearImpl::class.java, inParcel, mediaFiles, index, 1
                )
            }

            // The class loader of ResolvedLinearImpl resolves the Parcelable class name that
            // writeParcelable stored.
            val mezzanine = inParcel.readParcelable<Mezzanine>(ResolvedLinearImpl::class.java.classLoader)
            val interactiveCreativeFile =
                inParcel.readParcelable<InteractiveCreativeFile>(ResolvedLinearImpl::class.java.classLoader)

            val closedCaptionFilesSize = inParcel.readInt()
            val closedCaptionFiles = ArrayList<Any?>(closedCaptionFilesSize)
            index = 0
            while (index != closedCaptionFilesSize) {
                index = ValueHelpers.readParcelableInto(
                    ResolvedLinearImpl::class.java, inParcel, closedCaptionFiles, index, 1
                )
            }

            val iconsSize = inParcel.readInt()
            val icons = ArrayList<ResolvedIcon>(iconsSize)
            index = 0
            while (index != iconsSize) {
                index = ValueHelpers.readParcelableInto(
                    ResolvedLinearImpl::class.java, inParcel, icons, index, 1
                )
            }

            // Arguments follow the primary constructor order, which has to match the write order
            // in writeToParcel field for field.
            return ResolvedLinearImpl(
                id,
                adId,
                sequence,
                apiFramework,
                universalAdIds,
                creativeExtensions,
                trackingEvents,
                clickThroughUrlTemplate,
                clickTrackingUrlTemplates,
                customClickUrlTemplates,
                duration,
                skipOffset,
                mediaFiles,
                mezzanine,
                interactiveCreativeFile,
                closedCaptionFiles,
                icons
            )
        }

        override fun newArray(size: Int): Array<ResolvedLinearImpl?> {
            // Returns an all-null array of the requested size, as Parcelable.Creator expects when
            // reading arrays.
            return arrayOfNulls(size)
        }
    }

}
