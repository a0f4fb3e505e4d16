/*
 * Holds three content identifiers with value equality and Parcelable support. writeToParcel writes
 * the fields in the order sourceType, sourceSubType, sourceId, and CREATOR reads them back in that
 * same order, so the two must change together.
 */
package com.naver.gfpsdk

import android.os.Parcel
import android.os.Parcelable

/**
 * 콘텐츠 관련 정보를 담고 있는 class입니다.
 *
 * @param sourceType 콘텐츠들의 집합을 그룹화하는 키
 * @param sourceSubType 콘텐츠들의 집합을 그룹화하는 키
 * @param sourceId 콘텐츠를 식별할 수 있는 고유한 키
 */
class GfpContentInfo(
    val sourceType: String,
    val sourceSubType: String,
    val sourceId: String
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GfpContentInfo) return false

        if (sourceType != other.sourceType) return false
        if (sourceSubType != other.sourceSubType) return false
        if (sourceId != other.sourceId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = sourceType.hashCode()
        // Combines the three hashes with multiplier 31 over the same fields that equals compares,
        // so equal objects hash alike.
        result = 31 * result + sourceSubType.hashCode()
        result = 31 * result + sourceId.hashCode()
        return result
    }

    override fun toString(): String =
        "GfpContentInfo(sourceType=$sourceType, sourceSubType=$sourceSubType, sourceId=$sourceId)"

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(sourceType)
        out.writeString(sourceSubType)
        out.writeString(sourceId)
    }

    companion object CREATOR : Parcelable.Creator<GfpContentInfo> {
        /**
         * The !! assumes each string was written non-null; a parcel with a null string here throws
         * a NullPointerException.
         */
        override fun createFromParcel(parcel: Parcel): GfpContentInfo = GfpContentInfo(
            sourceType = parcel.readString()!!,
            sourceSubType = parcel.readString()!!,
            sourceId = parcel.readString()!!
        )

        override fun newArray(size: Int): Array<GfpContentInfo?> = arrayOfNulls(size)
    }
}
