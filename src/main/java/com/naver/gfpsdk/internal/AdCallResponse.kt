/*
 * Holds the result of an ad call and carries it across Parcel boundaries with hand-written
 * serialization. writeToParcel emits fields in a fixed order, and CREATOR reads them back in
 * exactly that order. Any field that is added, removed or reordered must therefore be changed on
 * both sides together. The nested Head, EventTracking, Ad and Config objects write themselves into
 * the same parcel.
 */
package com.naver.gfpsdk.internal

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class AdCallResponse(
    val requestId: String,
    val head: Head?,
    val eventTracking: EventTracking?,
    val adUnit: String,
    val ads: List<Ad>,
    val randomNumber: Int,
    val adDuplicationKeys: List<String>,
    val advertiserDomains: List<String>,
    val videoSkipMin: Int,
    val videoSkipAfter: Int,
    val config: Config?
) : Parcelable {

    override fun describeContents(): Int = 0

    // Nullable members are preceded by a presence flag (0 = absent, 1 = present).
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(requestId)
        if (head == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            head.writeToParcel(out, flags)
        }
        if (eventTracking == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            eventTracking.writeToParcel(out, flags)
        }
        out.writeString(adUnit)
        // The size goes first so the reader can rebuild the list with List(size). An empty list
        // writes only 0 and no ad entries.
        out.writeInt(ads.size)
        for (ad in ads) {
            ad.writeToParcel(out, flags)
        }
        out.writeInt(randomNumber)
        out.writeStringList(adDuplicationKeys)
        out.writeStringList(advertiserDomains)
        out.writeInt(videoSkipMin)
        out.writeInt(videoSkipAfter)
        // Config is read back through parcelize's parcelableCreator rather than a CREATOR field.
        if (config == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            config.writeToParcel(out, flags)
        }
    }

    companion object {
        /** Reads the fields back in the order writeToParcel wrote them, each flag before its value. */
        @JvmField
        val CREATOR = object : Parcelable.Creator<AdCallResponse> {
            // Each read consumes the next bytes in write order. For example, when head was absent,
            // the reader sees flag 0 and moves straight on to the EventTracking flag.
            override fun createFromParcel(parcel: Parcel) = AdCallResponse(
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else Head.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else EventTracking.CREATOR.createFromParcel(parcel),
                parcel.readString()!!,
                List(parcel.readInt()) { Ad.CREATOR.createFromParcel(parcel) },
                parcel.readInt(),
                parcel.createStringArrayList()!!,
                parcel.createStringArrayList()!!,
                parcel.readInt(),
                parcel.readInt(),
                if (parcel.readInt() == 0) null else parcelableCreator<Config>().createFromParcel(parcel)
            )

            override fun newArray(size: Int) = arrayOfNulls<AdCallResponse>(size)
        }
    }
}
