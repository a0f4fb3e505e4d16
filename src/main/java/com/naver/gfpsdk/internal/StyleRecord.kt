/*
 * Describes one visual style: colour strings, alpha values, corner radius, four margins, shadow
 * settings, max width and a gravity bit field. It is built from JSON by StyleRecordParser and
 * passed through a Parcel. toGravityFlags turns the server gravity bits into Android Gravity flags
 * through GRAVITY_MAP. writeToParcel and createFromParcel depend on one shared field order of
 * strings, floats and ints.
 */
package com.naver.gfpsdk.internal

import android.os.Parcel
import android.os.Parcelable
import android.view.Gravity

import org.json.JSONObject

class StyleRecord(
	val bgColor : String?,
	val textColor : String?,
	val alpha : Float,
	val radius : Int,
	val leftMargin : Int,
	val topMargin : Int,
	val rightMargin : Int,
	val bottomMargin : Int,
	val shadowColor : String?,
	val shadowAlpha : Float,
	val shadowX : Int,
	val shadowY : Int,
	val shadowBlur : Int,
	val shadowSpread : Int,
	val maxWidth : Int,
	val gravity : Int
) : Parcelable {
	// Combines the Android gravity flags of every server gravity bit set in gravity
	fun toGravityFlags() = GRAVITY_MAP.mapNotNull { entry ->
		if ((entry.key and gravity) == entry.key) entry.value else null
	}.fold(Gravity.NO_GRAVITY) { acc, i -> acc or i }
	
	override fun describeContents(): Int {
		return 0
	}
	
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is StyleRecord) return false
		
		if (bgColor != other.bgColor) return false
		if (textColor != other.textColor) return false
		// Floats are compared with compareTo, not ==, so NaN equals NaN and 0.0f differs from
		// -0.0f; this agrees with Float.hashCode used in hashCode and keeps equals and hashCode
		// consistent.
		if (alpha.compareTo(other.alpha) != 0) return false
		if (radius != other.radius) return false
		if (leftMargin != other.leftMargin) return false
		if (topMargin != other.topMargin) return false
		if (rightMargin != other.rightMargin) return false
		if (bottomMargin != other.bottomMargin) return false
		if (shadowColor != other.shadowColor) return false
		if (shadowAlpha.compareTo(other.shadowAlpha) != 0) return false
		if (shadowX != other.shadowX) return false
		if (shadowY != other.shadowY) return false
		if (shadowBlur != other.shadowBlur) return false
		if (shadowSpread != other.shadowSpread) return false
		if (maxWidth != other.maxWidth) return false
		if (gravity != other.gravity) return false
		return true
	}
	
	override fun hashCode(): Int =
		((((((((((((((((bgColor?.hashCode() ?: 0) * 31
			+ (textColor?.hashCode() ?: 0)) * 31
			+ (alpha.hashCode())) * 31
			+ radius) * 31
			+ leftMargin) * 31
			+ topMargin) * 31
			+ rightMargin) * 31
			+ bottomMargin) * 31
			+ (shadowColor?.hashCode() ?: 0)) * 31
			+ shadowAlpha.hashCode()) * 31
			+ shadowX) * 31
			+ shadowY) * 31
			+ shadowBlur) * 31
			+ shadowSpread) * 31
			+ maxWidth) * 31
			+ gravity)
	
	override fun toString(): String =
		buildString {
			append("StyleRecord(")
			append("bgColor="); append(bgColor)
			append(", ")
			append("textColor="); append(textColor)
			append(", ")
			append("alpha="); append(alpha)
			append(", ")
			append("radius="); append(radius)
			append(", ")
			append("leftMargin="); append(leftMargin)
			append(", ")
			append("topMargin="); append(topMargin)
			append(", ")
			append("rightMargin="); append(rightMargin)
			append(", ")
			append("bottomMargin="); append(bottomMargin)
			append(", ")
			append("shadowColor="); append(shadowColor)
			append(", ")
			append("shadowAlpha="); append(shadowAlpha)
			append(", ")
			append("shadowX="); append(shadowX)
			append(", ")
			append("shadowY="); append(shadowY)
			append(", ")
			append("shadowBlur="); append(shadowBlur)
			append(", ")
			append("shadowSpread="); append(shadowSpread)
			append(", ")
			append("maxWidth="); append(maxWidth)
			append(", ")
			append("gravity="); append(gravity)
			append(")")
		}
	
	/**
	 * The three colour strings are nullable, and writeString and readString carry null through.
	 * That is why createFromParcel, unlike Ad's, does no non-null assertion. The order here must
	 * match createFromParcel exactly: two strings, a float, five ints, a string, a float, then six
	 * ints.
	 */
	override fun writeToParcel(out: Parcel, flags: Int) {
		out.writeString(bgColor)
		out.writeString(textColor)
		out.writeFloat(alpha)
		out.writeInt(radius)
		out.writeInt(leftMargin)
		out.writeInt(topMargin)
		out.writeInt(rightMargin)
		out.writeInt(bottomMargin)
		out.writeString(shadowColor)
		out.writeFloat(shadowAlpha)
		out.writeInt(shadowX)
		out.writeInt(shadowY)
		out.writeInt(shadowBlur)
		out.writeInt(shadowSpread)
		out.writeInt(maxWidth)
		out.writeInt(gravity)
	}
	
	@Suppress("NOTHING_TO_INLINE") companion object CREATOR : Parcelable.Creator<StyleRecord> {
		/**
		 * toGravityFlags ORs together every entry whose key bits are all set in gravity. For
		 * example, 5 (1|4) gives LEFT|TOP, and 48 matches 16, 32 and 48. When no key matches, as
		 * with 0, the result is Gravity.NO_GRAVITY.
		 */
		val GRAVITY_MAP = mapOf(
			1 to Gravity.LEFT,
			2 to Gravity.RIGHT,
			4 to Gravity.TOP,
			8 to Gravity.BOTTOM,
			16 to Gravity.CENTER_HORIZONTAL,
			32 to Gravity.CENTER_VERTICAL,
			48 to Gravity.CENTER
		)
		
		/**
		 * Kotlin evaluates the arguments left to right, so each read lines up with the constructor
		 * parameter that writeToParcel wrote in the same position.
		 */
		override fun createFromParcel(parcel: Parcel) =
			StyleRecord(
				parcel.readString(),
				parcel.readString(),
				parcel.readFloat(),
				parcel.readInt(),
				parcel.readInt(),
				parcel.readInt(),
				parcel.readInt(),
				parcel.readInt(),
				parcel.readString(),
				parcel.readFloat(),
				parcel.readInt(),
				parcel.readInt(),
				parcel.readInt(),
				parcel.readInt(),
				parcel.readInt(),
				parcel.readInt()
			)
		
		override fun newArray(size: Int) = arrayOfNulls<StyleRecord>(size)
	}
	
	object StyleRecordParser {
		fun parse(obj: JSONObject?): StyleRecord? = obj?.let { runCatching { StyleRecord(
			it.optString("bgColor"),
			it.optString("textColor"),
			it.optString("alpha").toFloatOrNull() ?: 1f,
			it.optInt("radius"),
			it.optInt("leftMargin"),
			it.optInt("topMargin"),
			it.optInt("rightMargin"),
			it.optInt("bottomMargin"),
			it.optString("shadowColor"),
			it.optString("shadowAlpha").toFloatOrNull() ?: 1f,
			it.optInt("shadowX"),
			it.optInt("shadowY"),
			it.optInt("shadowBlur"),
			it.optInt("shadowSpread"),
			it.optInt("maxWidth"),
			it.optInt("gravity")
		) }.getOrNull() }
	}
}
