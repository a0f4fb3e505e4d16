/*
 * Describes a failed ad load by error type, sub-code, message and stat type, with errorCode taken
 * from the type. It can be turned into JSON for toString, compared by value, and passed through a
 * Parcel, where the enums travel as their names. create supplies the stat type ERROR and falls
 * back to the type's default message.
 */
package com.naver.gfpsdk

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONException
import org.json.JSONObject

/**
 * [GfpError]는 오류가 발생한 이유에 대해 설명합니다.
 */
class GfpError(
    /**
     * 광고 로드의 결과로 반환된 internal error code입니다.
     */
    val errorSubCode: String,
    /**
     * 광고 로드의 결과로 반환된 error type입니다.
     */
    val errorType: GfpErrorType,
    /**
     * 에러의 원인에 대한 메세지입니다.
     */
    val errorMessage: String,
    /**
     * 에러 로그 처리를 위한 값입니다.
     */
    val stat: EventTrackingStatType
) : Parcelable {

    /**
     * 광고 로드의 결과로 반환된 error code입니다.
     */
    val errorCode = errorType.errorCode

    /**
     * GfpError를 JSONObject 형태로 만듭니다.
     */
    @Throws(JSONException::class)
    fun toJsonObject(): JSONObject {
        // Keys written are errorCode, errorSubCode, errorMessage and stat; errorType itself
        // appears only through its code.
        return JSONObject().apply {
            put("errorCode", errorCode)
            put("errorSubCode", errorSubCode)
            put("errorMessage", errorMessage)
            put("stat", stat)
        }
    }

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other !is GfpError) return false

        // errorCode is not compared because it is derived from errorType.
        if (errorType != other.errorType) return false
        if (errorSubCode != other.errorSubCode) return false
        if (errorMessage != other.errorMessage) return false
        if (stat != other.stat) return false

        return true
    }

    override fun hashCode(): Int {
        var result = errorType.hashCode()
        result = 31 * result + errorSubCode.hashCode()
        result = 31 * result + errorMessage.hashCode()
        result = 31 * result + stat.hashCode()
        return result
    }

    override fun toString(): String {
        // The inner return leaves toString directly with JSON indented by two spaces; any
        // exception from building the JSON falls to getOrElse and yields the fixed text.
        return runCatching {
            return toJsonObject().toString(2)
        }.getOrElse {
            "Error forming toString output."
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Enums are written by name and read back with valueOf, so a name that no longer exists
        // makes valueOf throw; the read order in CREATOR mirrors this write order.
        out.writeString(errorType.name)
        out.writeString(errorSubCode)
        out.writeString(errorMessage)
        out.writeString(stat.name)
    }

    companion object {
        /**
         * CREATOR 입니다.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<GfpError> = object : Parcelable.Creator<GfpError> {
            override fun createFromParcel(parcel: Parcel): GfpError = GfpError(
                errorType = GfpErrorType.valueOf(parcel.readString()!!),
                errorSubCode = parcel.readString()!!,
                errorMessage = parcel.readString()!!,
                stat = EventTrackingStatType.valueOf(parcel.readString()!!)
            )

            override fun newArray(size: Int): Array<GfpError?> = arrayOfNulls(size)
        }

        @JvmStatic
        fun create(
            errorType: GfpErrorType,
            errorSubCode: String,
            errorMessage: String?
        ): GfpError {
            // A null message becomes errorType.defaultErrorMessage, and stat is always ERROR
            // through this factory.
            return GfpError(errorSubCode, errorType, errorMessage ?: errorType.defaultErrorMessage, EventTrackingStatType.ERROR)
        }
    }
}
