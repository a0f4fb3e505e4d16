/*
 * Carries a resolved VAST non-linear creative and flattens it into an Android Parcel so it can
 * move between components or processes. writeToParcel emits the fields in a fixed order, and
 * CREATOR.createFromParcel reads them back in that same order, so the two must change together.
 * Nullable numbers and booleans go through the writeIfNonNull/readIfNonNull pair, object lists
 * through writeParcelables/readParcelables, and string lists through the platform string-list
 * calls.
 */
package com.naver.ads.internal.video

import android.os.Parcel
import android.os.Parcelable
import com.naver.ads.video.vast.ResolvedNonLinear
import com.naver.ads.video.vast.raw.StaticResource
import com.naver.ads.video.vast.raw.Tracking
import com.naver.ads.video.vast.raw.UniversalAdId

data class ResolvedNonLinearImpl(
    override val id: String?,
    override val adId: String?,
    override val sequence: Int?,
    override val apiFramework: String?,
    override val universalAdIds: List<UniversalAdId>,
    override val creativeExtensions: List<Any>,
    override val trackingEvents: List<Tracking>,
    override val clickThroughUrlTemplate: String?,
    override val clickTrackingUrlTemplates: List<String>,
    override val customClickUrlTemplates: List<String>,
    override val width: Int?,
    override val height: Int?,
    val expandedWidth: Int?,
    val expandedHeight: Int?,
    val scalable: Boolean?,
    val maintainAspectRatio: Boolean?,
    val minSuggestedDuration: Long,
    override val staticResources: List<StaticResource>,
    override val iFrameResources: List<String>,
    override val htmlResources: List<String>,
) : ResolvedNonLinear, Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Each write has a matching read at the same position in createFromParcel; moving one line
     * shifts every later value, so a width could come back as a height.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(adId)
        parcel.writeIfNonNull(sequence)
        parcel.writeString(apiFramework)
        // Every element of these lists must implement Parcelable, because writeParcelables casts
        // each one; a non-Parcelable entry in creativeExtensions throws ClassCastException.
        parcel.writeParcelables(universalAdIds, flags)
        parcel.writeParcelables(creativeExtensions, flags)
        parcel.writeParcelables(trackingEvents, flags)
        parcel.writeString(clickThroughUrlTemplate)
        // A non-null list is written as its size and then its strings, which createStringArrayList
        // rebuilds as a non-null list, matching the !! on the read side.
        parcel.writeStringList(clickTrackingUrlTemplates)
        parcel.writeStringList(customClickUrlTemplates)
        parcel.writeIfNonNull(width)
        parcel.writeIfNonNull(height)
        parcel.writeIfNonNull(expandedWidth)
        parcel.writeIfNonNull(expandedHeight)
        parcel.writeIfNonNull(scalable)
        parcel.writeIfNonNull(maintainAspectRatio)
        parcel.writeLong(minSuggestedDuration)
        parcel.writeParcelables(staticResources, flags)
        parcel.writeStringList(iFrameResources)
        parcel.writeStringList(htmlResources)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ResolvedNonLinearImpl> = object : Parcelable.Creator<ResolvedNonLinearImpl> {
            override fun createFromParcel(parcel: Parcel): ResolvedNonLinearImpl =
                ResolvedNonLinearImpl(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readIfNonNull { readInt() },
                    parcel.readString(),
                    parcel.readParcelables<UniversalAdId>(),
                    parcel.readParcelables<Any>(),
                    parcel.readParcelables<Tracking>(),
                    parcel.readString(),
                    parcel.createStringArrayList()!!,
                    parcel.createStringArrayList()!!,
                    parcel.readIfNonNull { readInt() },
                    parcel.readIfNonNull { readInt() },
                    parcel.readIfNonNull { readInt() },
                    parcel.readIfNonNull { readInt() },
                    parcel.readIfNonNull { readInt() != 0 },
                    parcel.readIfNonNull { readInt() != 0 },
                    parcel.readLong(),
                    parcel.readParcelables<StaticResource>(),
                    parcel.createStringArrayList()!!,
                    parcel.createStringArrayList()!!,
                )

            override fun newArray(size: Int): Array<ResolvedNonLinearImpl?> = arrayOfNulls(size)
        }
    }
}

// Nullable values are written as a presence flag (0 or 1) followed by the value.
private fun Parcel.writeIfNonNull(value: Int?) {
    if (value == null) {
        writeInt(0)
    } else {
        writeInt(1)
        writeInt(value)
    }
}

/**
 * Uses the same flag layout as the Int overload: true becomes the ints 1,1, false becomes 1,0, and
 * null becomes a single 0.
 */
private fun Parcel.writeIfNonNull(value: Boolean?) {
    if (value == null) {
        writeInt(0)
    } else {
        writeInt(1)
        writeInt(if (value) 1 else 0)
    }
}

/**
 * The read lambda runs only when the flag is nonzero, so a null value consumes just the one flag
 * int.
 */
private inline fun <T> Parcel.readIfNonNull(read: Parcel.() -> T): T? =
    if (readInt() == 0) null else read()

// Lists are written as their size followed by each element as a Parcelable.
private fun Parcel.writeParcelables(list: List<*>, flags: Int) {
    writeInt(list.size)
    for (item in list) {
        // writeParcelable records the class name ahead of the contents, which is what lets
        // readParcelable rebuild the concrete type.
        writeParcelable(item as Parcelable?, flags)
    }
}

@Suppress("UNCHECKED_CAST", "DEPRECATION")
private fun <T> Parcel.readParcelables(): List<T> {
    // A size of 0 gives an empty list; because the cast is unchecked, an element of the wrong type
    // only fails when the caller uses it.
    val size = readInt()
    val list = ArrayList<T>(size)
    var index = 0
    while (index != size) {
        list.add(readParcelable<Parcelable>(ResolvedNonLinearImpl::class.java.classLoader) as T)
        index++
    }
    return list
}
