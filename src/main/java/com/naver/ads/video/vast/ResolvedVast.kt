/*
 * Holds the resolved ads of one VAST response, together with its error URL templates and version,
 * and carries them across Android parcels. writeToParcel writes the ad count, then each ad, then
 * the error list, then the version. createFromParcel reads them back in exactly that order, so any
 * change to one side must be matched on the other.
 */
package com.naver.ads.video.vast

import android.os.Parcel
import android.os.Parcelable

data class ResolvedVast(
    val resolvedAds: List<ResolvedAd>,
    val errorUrlTemplates: List<String>,
    val version: String?
) : Parcelable {

    /** The resolved ads, under the name the ad players read them. */
    val ads: List<ResolvedAd>
        get() = resolvedAds

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Size first, then each ad, so the creator knows how many to read back.
        out.writeInt(resolvedAds.size)
        for (resolvedAd in resolvedAds) {
            out.writeParcelable(resolvedAd, flags)
        }
        out.writeStringList(errorUrlTemplates)
        out.writeString(version)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ResolvedVast> {
        override fun createFromParcel(parcel: Parcel): ResolvedVast {
            val size = parcel.readInt()
            val resolvedAds = ArrayList<ResolvedAd>(size)
            repeat(size) {
                // Each ad is read back with this class's class loader, and the !! throws if an
                // entry comes back as null.
                resolvedAds.add(parcel.readParcelable<ResolvedAd>(ResolvedVast::class.java.classLoader)!!)
            }
            return ResolvedVast(
                resolvedAds,
                parcel.createStringArrayList()!!,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ResolvedVast?> {
            return arrayOfNulls(size)
        }
    }
}
