/*
 * Holds one ad entry as an immutable value that can be built from JSON and passed between Android
 * components in a Parcel. AdParser.parse reads each field with the opt getters and hands the
 * nested adInfo object, along with a ResolvedTemplate, and the eventTracking object to their own
 * parsers. writeToParcel and CREATOR.createFromParcel share one field order, with an int presence
 * flag in front of each nullable nested object. equals and hashCode both cover all eleven fields.
 */
package com.naver.gfpsdk.internal

import android.os.Parcel
import android.os.Parcelable

import org.json.JSONObject

class Ad(
	val encrypted: String,
	val connectionType: String,
	val adProviderName: String,
	val adInfo: AdInfo?,
	val eventTracking: EventTracking?,
	val creativeType: String,
	val renderType: String,
	val layoutType: String,
	val videoOutput: String,
	val vastSkippable: Boolean,
	val vastMaxRedirect: Int
) : Parcelable {
	override fun describeContents(): Int {
		return 0
	}
	
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is Ad) return false
		
		if (encrypted != other.encrypted) return false
		if (connectionType != other.connectionType) return false
		if (adProviderName != other.adProviderName) return false
		if (adInfo != other.adInfo) return false
		if (eventTracking != other.eventTracking) return false
		if (creativeType != other.creativeType) return false
		if (renderType != other.renderType) return false
		if (layoutType != other.layoutType) return false
		if (videoOutput != other.videoOutput) return false
		if (vastSkippable != other.vastSkippable) return false
		if (vastMaxRedirect != other.vastMaxRedirect) return false
		
		return true
	}
	
	/**
	 * The fields are folded in declaration order with multiplier 31, using 0 for a null nested
	 * object and 1 or 0 for the boolean, so objects that are equal get the same hash; Int overflow
	 * simply wraps.
	 */
	override fun hashCode(): Int =
		((((((((((encrypted.hashCode() * 31
			+ connectionType.hashCode()) * 31
			+ adProviderName.hashCode()) * 31
			+ (adInfo?.hashCode() ?: 0)) * 31
			+ (eventTracking?.hashCode() ?: 0)) * 31
			+ creativeType.hashCode()) * 31
			+ renderType.hashCode()) * 31
			+ layoutType.hashCode()) * 31
			+ videoOutput.hashCode()) * 31
			+ (if (vastSkippable) 1 else 0)) * 31
			+ vastMaxRedirect)
	
	override fun toString(): String =
		buildString {
			append("Ad(")
			append("encrypted="); append(encrypted)
			append(", ")
			append("connectionType="); append(connectionType)
			append(", ")
			append("adProviderName="); append(adProviderName)
			append(", ")
			append("adInfo="); append(adInfo)
			append(", ")
			append("eventTracking="); append(eventTracking)
			append(", ")
			append("creativeType="); append(creativeType)
			append(", ")
			append("renderType="); append(renderType)
			append(", ")
			append("layoutType="); append(layoutType)
			append(", ")
			append("videoOutput="); append(videoOutput)
			append(", ")
			append("vastSkippable="); append(vastSkippable)
			append(", ")
			append("vastMaxRedirect="); append(vastMaxRedirect)
			append(")")
		}
	
	/**
	 * This write order is the wire format that createFromParcel reads back step by step, so
	 * adding, removing or reordering a field means changing both. Each nullable nested object is
	 * preceded by 0 (absent) or 1 (present).
	 */
	override fun writeToParcel(out: Parcel, flags: Int) {
		out.writeString(encrypted)
		out.writeString(connectionType)
		out.writeString(adProviderName)
		if (adInfo == null) out.writeInt(0)
		else {
			out.writeInt(1)
			adInfo.writeToParcel(out, flags)
		}
		if (eventTracking == null) out.writeInt(0)
		else {
			out.writeInt(1)
			eventTracking.writeToParcel(out, flags)
		}
		out.writeString(creativeType)
		out.writeString(renderType)
		out.writeString(layoutType)
		out.writeString(videoOutput)
		out.writeInt(if (vastSkippable) 1 else 0)
		out.writeInt(vastMaxRedirect)
	}
	
	@Suppress("NOTHING_TO_INLINE") companion object CREATOR : Parcelable.Creator<Ad> {
		/**
		 * Kotlin evaluates arguments left to right, so the reads happen in parameter order, which
		 * matches writeToParcel; the !! assertions throw if a string slot holds null.
		 */
		override fun createFromParcel(parcel: Parcel): Ad =
			Ad(
				parcel.readString()!!,
				parcel.readString()!!,
				parcel.readString()!!,
				if (parcel.readInt() == 0) null else AdInfo.CREATOR.createFromParcel(parcel),
				if (parcel.readInt() == 0) null else EventTracking.CREATOR.createFromParcel(parcel),
				parcel.readString()!!,
				parcel.readString()!!,
				parcel.readString()!!,
				parcel.readString()!!,
				parcel.readInt() != 0,
				parcel.readInt()
			)
		
		override fun newArray(size: Int) = arrayOfNulls<Ad>(size)
	}
	
	object AdParser {
		/**
		 * Missing keys take the opt getters' defaults, for example 0 for vastMaxRedirect and false
		 * for vastSkippable. An exception thrown while building, including one from the nested
		 * parsers, is caught by runCatching and turns the whole Ad into null.
		 */
		fun parse(obj: JSONObject?, tmpl: ResolvedTemplate?): Ad? = obj?.let { runCatching { Ad(
			it.optString("encrypted"),
			it.optString("connectionType"),
			it.optString("adProviderName"),
			AdInfo.Parser.parseWithFactory(it.optJSONObject("adInfo"), tmpl),
			EventTracking.EventTrackingParser.parse(it.optJSONObject("eventTracking")),
			it.optString("creativeType"),
			it.optString("renderType"),
			it.optString("layoutType"),
			it.optString("videoOutput"),
			it.optBoolean("vastSkippable"),
			it.optInt("vastMaxRedirect")
		) }.getOrNull() }
	}
}
