/*
 * Holds one resolved VAST icon and copies it across an Android Parcel: its click, tracking and
 * impression URL templates, placement, timing and resources. writeToParcel writes the fields in a
 * fixed order. ParcelCreator.createFromParcel reads them back in that same order, so the two must
 * change together. The static CREATOR field exposes ParcelCreator to Android's Parcelable
 * machinery.
 */
package com.naver.ads.internal.video

import android.os.Parcel
import android.os.Parcelable
import com.naver.ads.video.vast.ResolvedIcon
import com.naver.ads.video.vast.raw.StaticResource

data class ResolvedIconImpl(
    override val clickThroughUrlTemplate: String?,
    override val clickTrackingUrlTemplates: List<String>,
    override val customClickUrlTemplates: List<String>,
    override val impressionUrlTemplates: List<String>,
    override val program: String?,
    val width: Int?,
    val height: Int?,
    val xPosition: String?,
    val yPosition: String?,
    val duration: Long,
    val offset: Long,
    val apiFramework: String?,
    override val staticResources: List<StaticResource>,
    override val iFrameResources: List<String>,
    override val htmlResources: List<String>
) : ResolvedIcon {

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int = 0

    /**
     * Each write here has a matching read at the same position in createFromParcel; adding,
     * removing or reordering a field on one side shifts every later read onto the wrong bytes.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(clickThroughUrlTemplate)
            writeStringList(clickTrackingUrlTemplates)
            writeStringList(customClickUrlTemplates)
            writeStringList(impressionUrlTemplates)
            writeString(program)
            // Nullable ints are written as a presence flag followed by the value
            if (width == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(width)
            }
            if (height == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(height)
            }
            writeString(xPosition)
            writeString(yPosition)
            writeLong(duration)
            writeLong(offset)
            writeString(apiFramework)
            // The size goes first so the reader knows how many parcelables follow; two resources
            // are written as 2 and then two parcelable records.
            writeInt(staticResources.size)
            for (resource in staticResources) {
                // Each static resource must also implement Parcelable for this cast to succeed.
                writeParcelable(resource as Parcelable, flags)
            }
            writeStringList(iFrameResources)
            writeStringList(htmlResources)
        }
    }

    class ParcelCreator : Parcelable.Creator<ResolvedIconImpl> {
        /**
         * For width and height the reader takes the presence flag first and reads the value only
         * when that flag is non-zero, so a null stays null.
         */
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(`in`: Parcel): ResolvedIconImpl = ResolvedIconImpl(
            clickThroughUrlTemplate = `in`.readString(),
            clickTrackingUrlTemplates = `in`.createStringArrayList(),
            customClickUrlTemplates = `in`.createStringArrayList(),
            impressionUrlTemplates = `in`.createStringArrayList(),
            program = `in`.readString(),
            width = if (`in`.readInt() == 0) null else `in`.readInt(),
            height = if (`in`.readInt() == 0) null else `in`.readInt(),
            xPosition = `in`.readString(),
            yPosition = `in`.readString(),
            duration = `in`.readLong(),
            offset = `in`.readLong(),
            apiFramework = `in`.readString(),
            staticResources = `in`.readInt().let { size ->
                val resources = ArrayList<Parcelable?>(size)
                // Reads exactly as many entries as the size written before them; a size of 0
                // yields an empty list.
                repeat(size) {
                    resources.add(`in`.readParcelable(ResolvedIconImpl::class.java.classLoader))
                }
                resources as List<StaticResource>
            },
            iFrameResources = `in`.createStringArrayList(),
            htmlResources = `in`.createStringArrayList()
        )

        override fun newArray(size: Int): Array<ResolvedIconImpl?> = arrayOfNulls(size)
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<ResolvedIconImpl> = ParcelCreator()
    }
}
