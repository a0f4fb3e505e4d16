/*
 * Models a video ad schedule response as a header, an error, and ad breaks with their ad sources.
 * Each type can be built from a JSONObject, where missing keys become empty strings or zero and
 * any exception yields null. Each type also round-trips through a Parcel by writing and reading
 * its fields in the same fixed order. AdBreak nests its AdSource list in its parcel as a count
 * followed by each entry, and turns its second-based start delay and prefetch into milliseconds
 * for playback timing.
 */
package com.naver.gfpsdk

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import org.json.JSONObject
import util.toMutableList

class VideoScheduleResponse {
    @Keep
    data class Head(
        val version: String,
        val description: String
    ) : Parcelable {
        override fun describeContents(): Int = 0

        /**
         * Fields go out in the same order createFromParcel reads them back; changing one side
         * without the other misaligns every later read.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(version)
            out.writeString(description)
        }

        companion object {
            private const val KEY_VERSION = "version"
            private const val KEY_DESCRIPTION = "description"

            @JvmField
            val CREATOR = object : Parcelable.Creator<Head> {
                override fun createFromParcel(parcel: Parcel): Head {
                    // The non-null assertions throw if the parcel carries a null string for either
                    // field.
                    val version = parcel.readString()!!
                    val description = parcel.readString()!!
                    return Head(
                        version,
                        description
                    )
                }

                override fun newArray(size: Int): Array<Head?> {
                    return arrayOfNulls(size)
                }
            }

            /**
             * Returns null for a null object or any thrown exception; optString gives an empty
             * string for a missing key, so a partial object still yields a Head.
             */
            @JvmStatic
            fun createFromJSONObject(json: JSONObject?): Head? {
                json ?: return null
                return runCatching {
                    Head(
                        version = json.optString(KEY_VERSION),
                        description = json.optString(KEY_DESCRIPTION)
                    )
                }.getOrNull()
            }
        }
    }

    @Keep
    data class Error(
        val code: Int,
        val message: String
    ) : Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(code)
            out.writeString(message)
        }

        companion object {
            private const val KEY_CODE = "code"
            private const val KEY_MESSAGE = "message"

            @JvmField
            val CREATOR = object : Parcelable.Creator<Error> {
                override fun createFromParcel(parcel: Parcel): Error {
                    val code = parcel.readInt()
                    val message = parcel.readString()!!
                    return Error(
                        code,
                        message
                    )
                }

                override fun newArray(size: Int): Array<Error?> {
                    return arrayOfNulls(size)
                }
            }

            @JvmStatic
            fun createFromJSONObject(json: JSONObject?): Error? {
                json ?: return null
                return runCatching {
                    Error(
                        code = json.optInt(KEY_CODE),
                        message = json.optString(KEY_MESSAGE)
                    )
                }.getOrNull()
            }
        }
    }

    @Keep
    data class AdBreak(
        val id: String,
        val startDelay: Long,
        val preFetch: Long,
        val adUnitId: String,
        val adSources: List<AdSource>
    ) : Parcelable {
        /**
         * Converts preFetch from seconds to milliseconds and clamps zero or negative values to 0;
         * for example 5 gives 5000 and -1 gives 0.
         */
        val preFetchMillis: Long
            get() {
                return if (preFetch > 0) {
                    preFetch * 1000
                } else {
                    0
                }
            }

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(id)
            out.writeLong(startDelay)
            out.writeLong(preFetch)
            out.writeString(adUnitId)
            // The count is written before the sources so createFromParcel knows how many AdSource
            // entries to read back from the same parcel.
            out.writeInt(adSources.size)
            for (adSource in adSources) {
                adSource.writeToParcel(out, flags)
            }
        }

        companion object {
            private const val KEY_ID = "id"
            private const val KEY_START_DELAY = "startDelay"
            private const val KEY_PRE_FETCH = "preFetch"
            private const val KEY_AD_UNIT_ID = "adUnitId"
            private const val KEY_AD_SOURCES = "adSources"

            @JvmField
            val CREATOR = object : Parcelable.Creator<AdBreak> {
                override fun createFromParcel(parcel: Parcel): AdBreak {
                    val id = parcel.readString()!!
                    val startDelay = parcel.readLong()
                    val preFetch = parcel.readLong()
                    val adUnitId = parcel.readString()!!
                    val size = parcel.readInt()
                    val adSources = ArrayList<AdSource>(size)
                    for (i in 0 until size) {
                        // Each source reads its fields straight from this parcel, so entries must
                        // follow in the order writeToParcel wrote them.
                        adSources.add(AdSource.CREATOR.createFromParcel(parcel))
                    }
                    return AdBreak(
                        id,
                        startDelay,
                        preFetch,
                        adUnitId,
                        adSources
                    )
                }

                override fun newArray(size: Int): Array<AdBreak?> {
                    return arrayOfNulls(size)
                }
            }

            /**
             * optLong gives 0 for a missing startDelay, which linearAdType reads as a pre-roll;
             * each ad source entry goes through AdSource.createFromJSONObject.
             */
            @JvmStatic
            fun createFromJSONObject(json: JSONObject?): AdBreak? {
                json ?: return null
                return runCatching {
                    AdBreak(
                        id = json.optString(KEY_ID),
                        startDelay = json.optLong(KEY_START_DELAY),
                        preFetch = json.optLong(KEY_PRE_FETCH),
                        adUnitId = json.optString(KEY_AD_UNIT_ID),
                        adSources = json.optJSONArray(KEY_AD_SOURCES).toMutableList { AdSource.createFromJSONObject(it) }
                    )
                }.getOrNull()
            }
        }

        // A start delay of 0 marks a pre-roll and -2 a post-roll; anything else is a mid-roll.
        val linearAdType: LinearAdType
            get() {
                return when (startDelay) {
                    0L -> LinearAdType.PRE_ROLL
                    -2L -> LinearAdType.POST_ROLL
                    else -> LinearAdType.MID_ROLL
                }
            }

        /**
         * Pre-rolls and mid-rolls use the start delay in seconds times 1000, so a pre-roll gives 0
         * and a mid-roll at 30 gives 30000; a post-roll ignores its delay and uses the content
         * length, so durationSec 120 gives 120000.
         */
        fun getTimeOffsetMillis(durationSec: Long): Long {
            val time = when (linearAdType) {
                LinearAdType.PRE_ROLL -> {
                    startDelay * 1000
                }

                LinearAdType.MID_ROLL -> {
                    startDelay * 1000
                }

                else -> {
                    durationSec * 1000
                }
            }
            return time
        }
    }

    @Keep
    data class AdSource(
        val id: String,
        val withRemindAd: Int
    ) : Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(id)
            // Written in the order createFromParcel reads: id, then withRemindAd.
            out.writeInt(withRemindAd)
        }

        companion object {
            private const val KEY_ID = "id"
            private const val KEY_WITH_REMIND_AD = "withRemindAd"

            @JvmField
            val CREATOR = object : Parcelable.Creator<AdSource> {
                override fun createFromParcel(parcel: Parcel): AdSource {
                    val id = parcel.readString()!!
                    val withRemindAd = parcel.readInt()
                    return AdSource(
                        id,
                        withRemindAd
                    )
                }

                override fun newArray(size: Int): Array<AdSource?> {
                    return arrayOfNulls(size)
                }
            }

            /**
             * Null input or a thrown exception gives null; a missing id becomes an empty string
             * and a missing withRemindAd becomes 0.
             */
            @JvmStatic
            fun createFromJSONObject(json: JSONObject?): AdSource? {
                json ?: return null
                return runCatching {
                    AdSource(
                        id = json.optString(KEY_ID),
                        withRemindAd = json.optInt(KEY_WITH_REMIND_AD)
                    )
                }.getOrNull()
            }
        }
    }
}
