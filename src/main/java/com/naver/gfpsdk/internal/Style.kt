/*
 * Groups a default and a dark StyleRecord with an optional rich variant, which is itself a Style,
 * so the structure can nest to any depth. StyleParser.parse reads the "default", "dark" and "rich"
 * objects and recurses for "rich". The Parcel round trip writes a 0/1 presence flag before each of
 * the three parts, in the same order that createFromParcel reads them.
 */
package com.naver.gfpsdk.internal

import android.os.Parcel
import android.os.Parcelable

import org.json.JSONObject

class Style(val defaultStyle : StyleRecord?,
	val darkStyle : StyleRecord?,
	val richStyle : Style?
) : Parcelable {
	override fun describeContents(): Int {
		return 0
	}
	
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is Style) return false
		
		if (defaultStyle != other.defaultStyle) return false
		if (darkStyle != other.darkStyle) return false
		if (richStyle != other.richStyle) return false
		
		return true
	}
	
	override fun hashCode(): Int =
		(((defaultStyle?.hashCode() ?: 0) * 31
			+ (darkStyle?.hashCode() ?: 0)) * 31
			+ (richStyle?.hashCode() ?: 0))
	
	override fun toString(): String =
		buildString {
			append("Style(")
			append("default="); append(defaultStyle)
			append(", ")
			append("dark="); append(darkStyle)
			append(", ")
			append("rich="); append(richStyle)
			append(")")
		}
	
	override fun writeToParcel(out: Parcel, flags: Int) {
		if (defaultStyle == null) out.writeInt(0)
		else {
			out.writeInt(1)
			defaultStyle.writeToParcel(out, flags)
		}
		if (darkStyle == null) out.writeInt(0)
		else {
			out.writeInt(1)
			darkStyle.writeToParcel(out, flags)
		}
		if (richStyle == null) out.writeInt(0)
		else {
			out.writeInt(1)
			richStyle.writeToParcel(out, flags)
		}
	}
	
	@Suppress("NOTHING_TO_INLINE") companion object CREATOR : Parcelable.Creator<Style> {
		/**
		 * The third slot calls CREATOR recursively to mirror the nested richStyle write; a 0 flag
		 * at any depth ends the chain with null.
		 */
		override fun createFromParcel(parcel: Parcel): Style =
			Style(
				if (parcel.readInt() == 0) null else StyleRecord.CREATOR.createFromParcel(parcel),
				if (parcel.readInt() == 0) null else StyleRecord.CREATOR.createFromParcel(parcel),
				if (parcel.readInt() == 0) null else CREATOR.createFromParcel(parcel)
			)
		
		override fun newArray(size: Int) = arrayOfNulls<Style>(size)
	}
	
	object StyleParser {
		/**
		 * Each recursive call has its own runCatching, so a malformed "rich" object only leaves
		 * richStyle null and the outer Style is still built.
		 */
		fun parse(obj: JSONObject?): Style? = obj?.let { runCatching { Style(
			StyleRecord.StyleRecordParser.parse(it.optJSONObject("default")),
			StyleRecord.StyleRecordParser.parse(it.optJSONObject("dark")),
			parse(it.optJSONObject("rich"))
		) }.getOrNull() }
	}
}
