/*
 * Holds an auto-play setting, a duration in seconds plus a control style, that can be built from
 * JSON or passed through a Parcel. Missing or unusable JSON values fall back to Int.MAX_VALUE and
 * DEFAULT. The Parcel form stores the time first and the enum by name, and CREATOR reads them back
 * in that order.
 */
package com.naver.gfpsdk.internal

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject

data class AutoPlayConfig(
    // in seconds
    val timeInSeconds: Int,
    val controlType: ControlType
) : Parcelable {
    /**
     * The no-argument form uses the same fallbacks as the JSON parser.
     */
    constructor() : this(Int.MAX_VALUE, ControlType.DEFAULT)

    enum class ControlType(val key: Int) {
        DEFAULT(key = 1),
        CENTER_VERTICAL_LINE_MET(key = 2);

        companion object {
            @JvmStatic
            fun fromKey(key: Int): ControlType {
                // An unknown key maps to DEFAULT rather than failing, so key 7 yields DEFAULT.
                return values().find { it.key == key } ?: DEFAULT
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(timeInSeconds)
        // The enum is written by name, so createFromParcel must read it after the int and with
        // valueOf.
        out.writeString(controlType.name)
    }

    object JsonParser {
        @JvmStatic
        fun parse(jsonObject: JSONObject?): AutoPlayConfig? {
             if (jsonObject == null) return null
             return runCatching {
                 var timeInSeconds = jsonObject.optInt("time", Int.MAX_VALUE)
                 // the first read value is kept only when it is not negative
                 timeInSeconds = if (timeInSeconds >= 0) timeInSeconds else Int.MAX_VALUE
                 val controlTypeKey = jsonObject.optInt("controlType", ControlType.DEFAULT.key)
                 // A controlType of 2 gives CENTER_VERTICAL_LINE_MET, while 0 or a missing field
                 // gives DEFAULT.
                 val controlType = ControlType.values().find { it.key == controlTypeKey } ?: ControlType.DEFAULT
                 AutoPlayConfig(timeInSeconds, controlType)
             }.getOrNull()
        }
    }

    companion object CREATOR : Parcelable.Creator<AutoPlayConfig> {
        override fun createFromParcel(parcel: Parcel): AutoPlayConfig = AutoPlayConfig(
            parcel.readInt(),
            ControlType.valueOf(parcel.readString()!!)
        )

        override fun newArray(size: Int): Array<AutoPlayConfig?> = arrayOfNulls(size)
    }
}
