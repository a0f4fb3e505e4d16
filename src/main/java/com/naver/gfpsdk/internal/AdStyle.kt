/*
 * Holds an ad style made of a type, an id and optional visual and slots parts, built from JSON by
 * AdStyleParser and passed between Android components as a Parcelable. Parsing tolerates missing
 * pieces: absent strings become empty, and a malformed visual or slots object becomes null instead
 * of failing the whole style. Writing and reading the Parcel must stay in step. Each optional part
 * is preceded by a 0 or 1 presence flag, and the creator reads the nested fields itself, in the
 * order the nested writeToParcel methods write them.
 */
package com.naver.gfpsdk.internal

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject

class AdStyle @JvmOverloads constructor(
    val type: String,
    val id: String,
    val visual: AdStyleVisual?,
    val slots: AdStyleSlots?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = AdStyleCreator()

        object AdStyleParser {
            fun parse(jsonObject: JSONObject?): AdStyle? {
                jsonObject ?: return null
                return runCatching {
                    AdStyle(
                        type = jsonObject.optString("type"),
                        id = jsonObject.optString("id"),
                        visual = AdStyleVisual.Companion.AdStyleVisualParser.parse(
                            jsonObject.optJSONObject("visual")
                        ),
                        slots = jsonObject.optJSONObject("slots")?.let { slotsJson ->
                            runCatching {
                                // getString throws when "type" is missing, so a slots object
                                // without it becomes null while the rest of the style is still
                                // built.
                                AdStyleSlots(type = slotsJson.getString("type"))
                            }.getOrNull()
                        }
                    )
                }.getOrNull()
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(id)
        // The presence flag lets createFromParcel tell an absent visual from one whose fields
        // follow; a null visual writes nothing after the 0.
        parcel.writeInt(if (visual == null) 0 else 1)
        visual?.writeToParcel(parcel, flags)
        parcel.writeInt(if (slots == null) 0 else 1)
        slots?.writeToParcel(parcel, flags)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is AdStyle) {
            return false
        }

        // Compare all properties
        if (type != other.type) return false
        if (id != other.id) return false
        if (visual != other.visual) return false
        if (slots != other.slots) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + (visual?.hashCode() ?: 0)
        result = 31 * result + (slots?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AdStyle(" +
                "type=$type, " +
                "id=$id, " +
                "visual=$visual, " +
                "slots=$slots" +
                ")"
    }

    class AdStyleCreator : Parcelable.Creator<AdStyle> {
        override fun createFromParcel(parcel: Parcel): AdStyle {
            return AdStyle(
                type = parcel.readString()!!,
                id = parcel.readString()!!,
                visual = if (parcel.readInt() == 0) {
                    null
                } else {
                    // Reads the two strings that AdStyleVisual.writeToParcel writes, id then key;
                    // if that order changes, this line must change with it.
                    AdStyleVisual(id = parcel.readString()!!, key = parcel.readString()!!)
                },
                slots = if (parcel.readInt() == 0) {
                    null
                } else {
                    AdStyleSlots(type = parcel.readString()!!)
                }
            )
        }

        override fun newArray(size: Int): Array<AdStyle?> {
            return arrayOfNulls(size)
        }
    }
}
