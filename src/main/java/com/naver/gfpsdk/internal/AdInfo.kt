/*
 * Holds one ad response, flattens it to and from an Android Parcel, and builds it from a JSON
 * object. writeToParcel writes the fields in a fixed order, with a 0 or 1 int in front of each
 * nullable nested object, and CREATOR reads them back in exactly that order, so the two sides must
 * change together. Parser.parse gives the slots the link of the ad's own parsed native data, while
 * parseWithFactory hands one caller-supplied link to both the native data and the slots. Both
 * parsers return null for a null object or when anything in construction throws.
 */
package com.naver.gfpsdk.internal

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject
import util.parseList
import util.parseStringMap

data class AdInfo(
    val adm: String,
    val responseSize: AdSize?,
    val requestSizes: List<AdSize>,
    val sdkRequestInfo: Map<String, String>,
    val timeout: Long,
    val template: String,
    val bidPrice: String,
    val nativeData: NativeData?,
    val adStyle: AdStyle?,
    val adChoice: AdChoice?,
    val expireTime: Long,
    val baseUrl: String?,
    val videoLoadTimeout: Long,
    val rewardedInfo: RewardedInfo?,
    val creativeId: String,
    val slots: List<Ad>
) : Parcelable {

    /**
     * Computed once at construction as expireTime times 1000, e.g. 1800 gives 1800000; it is not
     * written to the parcel and is recomputed when the parcel is read back.
     */
    val expireTimeMillis = expireTime * 1000

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // with(out) sends every writeX call below to the parcel.
        with(out) {
            writeString(adm)

            // A 0 marks a missing size; after a 1, AdSize writes width then height, which
            // createFromParcel reads back as two raw ints instead of going through AdSize.CREATOR.
            if (responseSize == null) writeInt(0) else {
                writeInt(1)
                responseSize.writeToParcel(this, flags)
            }

            // The count goes first so the reader knows how many width and height pairs to rebuild.
            writeInt(requestSizes.size)
            requestSizes.forEach {
                it.writeToParcel(this, flags)
            }

            // Each entry is written as key then value; the reader pairs them in that same order
            // after reading the count.
            writeInt(sdkRequestInfo.size)
            sdkRequestInfo.forEach {
                writeString(it.key)
                writeString(it.value)
            }

            writeLong(timeout)

            writeString(template)
            writeString(bidPrice)

            // Read back through NativeData.CREATOR, so NativeData's own write and read must stay
            // in step.
            if (nativeData == null) writeInt(0) else {
                writeInt(1)
                nativeData.writeToParcel(this, flags)
            }

            // The reader rebuilds AdStyle by hand as two strings, then a flag and two strings for
            // the visual, then a flag and one string for the slots, so AdStyle.writeToParcel has
            // to produce that layout.
            if (adStyle == null) writeInt(0) else {
                writeInt(1)
                adStyle.writeToParcel(this, flags)
            }

            // Read back as two strings into AdChoice.
            if (adChoice == null) writeInt(0) else {
                writeInt(1)
                adChoice.writeToParcel(this, flags)
            }

            writeLong(expireTime)

            // baseUrl may be null; Parcel.writeString accepts null and readString returns it as
            // null.
            writeString(baseUrl)

            writeLong(videoLoadTimeout)

            // Read back as a long and two ints, in the order rewardGrantSec, showCloseButton,
            // preventLeave.
            if (rewardedInfo == null) writeInt(0) else {
                writeInt(1)
                rewardedInfo.writeToParcel(this, flags)
            }

            writeString(creativeId)

            // Slots are written last and read back one by one through Ad.CREATOR.
            writeInt(slots.size)
            slots.forEach {
                it.writeToParcel(this, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AdInfo> {

            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): AdInfo {
                // The !! throws if this string is null; adm, template, bidPrice and creativeId are
                // the four strings forced this way.
                val adm = parcel.readString()!!

                val responseSize = if (parcel.readInt() == 0) {
                    null
                } else {
                    AdSize(
                        parcel.readInt(),
                        parcel.readInt()
                    )
                }

                // List(n) runs the lambda n times in index order, each run consuming one width and
                // height pair.
                val requestSizes = List(parcel.readInt()) {
                    AdSize(
                        parcel.readInt(),
                        parcel.readInt()
                    )
                }

                // Typed as nullable because readString returns String?; the map is cast to
                // Map<String, String> at construction, which the UNCHECKED_CAST suppression
                // covers.
                val sdkRequestInfo = mutableMapOf<String?, String?>()
                repeat(parcel.readInt()) {
                    sdkRequestInfo[parcel.readString()] = parcel.readString()
                }

                val timeout = parcel.readLong()

                val template = parcel.readString()!!
                val bidPrice = parcel.readString()!!
                val nativeData = if (parcel.readInt() == 0) {
                    null
                } else {
                    NativeData.CREATOR.createFromParcel(parcel)
                }

                val adStyle = if (parcel.readInt() == 0) {
                    null
                } else {
                    // Kotlin evaluates arguments left to right, so each read takes the next parcel
                    // value in the order AdStyle's parameters list them.
                    AdStyle(
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) {
                            null
                        } else {
                            AdStyleVisual(
                                parcel.readString(),
                                parcel.readString()
                            )
                        },
                        if (parcel.readInt() == 0) {
                            null
                        } else {
                            AdStyleSlots(
                                parcel.readString()
                            )
                        }
                    )
                }

                val adChoice = if (parcel.readInt() == 0) {
                    null
                } else {
                    AdChoice(
                        parcel.readString(),
                        parcel.readString()
                    )
                }

                val expireTime = parcel.readLong()

                val baseUrl = parcel.readString()

                val videoLoadTimeout = parcel.readLong()

                val rewardedInfo = if (parcel.readInt() == 0) {
                    null
                } else {
                    // Named arguments in the same order as the writer's long, int, int.
                    RewardedInfo(
                        rewardGrantSec = parcel.readLong(),
                        showCloseButton = parcel.readInt(),
                        preventLeave = parcel.readInt()
                    )
                }

                val creativeId = parcel.readString()!!

                // Each Ad.CREATOR call consumes one slot's data in turn.
                val slots: List<Ad> = List(parcel.readInt()) { Ad.CREATOR.createFromParcel(parcel) }

                return AdInfo(
                    adm = adm,
                    responseSize = responseSize,
                    requestSizes = requestSizes,
                    sdkRequestInfo = sdkRequestInfo as Map<String, String>,
                    timeout = timeout,
                    template = template,
                    bidPrice = bidPrice,
                    nativeData = nativeData,
                    adStyle = adStyle,
                    adChoice = adChoice,
                    expireTime = expireTime,
                    baseUrl = baseUrl,
                    videoLoadTimeout = videoLoadTimeout,
                    rewardedInfo = rewardedInfo,
                    creativeId = creativeId,
                    slots = slots
                )
            }

            // Required by Parcelable.Creator; returns an array of nulls of the requested size.
            override fun newArray(size: Int): Array<AdInfo?> = arrayOfNulls(size)
        }
    }

    object Parser {

        /** Parses an ad whose slots are linked to the link of its own native data. */
        @JvmStatic
        fun parse(jsonObject: JSONObject?): AdInfo? {
            // A null object returns null without trying to parse.
            jsonObject ?: return null
            // Any exception in the block, from a nested parser or a constructor, makes the whole
            // result null instead of propagating.
            return runCatching {
                // Parsed first so its link can be handed to each slot below; a null nativeData
                // gives every slot a null link.
                val nativeData = NativeData.NativeDataParser.parse(jsonObject.optJSONObject("nativeData"))
                // Missing keys take org.json's defaults: an empty string for optString and 0 for
                // optLong, so timeout, exp and videoLoadTimeout become 0.
                AdInfo(
                    adm = jsonObject.optString("adm"),
                    responseSize = jsonObject.optJSONObject("responseSize")?.parseSize(),
                    requestSizes = parseList(jsonObject.optJSONArray("requestSizes")) {
                        it.parseSize()
                    },
                    sdkRequestInfo = parseStringMap(jsonObject.optJSONObject("sdkRequestInfo")),
                    timeout = jsonObject.optLong("timeout"),
                    template = jsonObject.optString("template"),
                    bidPrice = jsonObject.optString("bidPrice"),
                    nativeData = nativeData,
                    adStyle = AdStyle.Companion.AdStyleParser.parse(jsonObject.optJSONObject("adStyle")),
                    adChoice = AdChoice.Parser.fromJson(jsonObject.optJSONObject("adchoice")),
                    expireTime = jsonObject.optLong("exp"),
                    baseUrl = jsonObject.optString("baseUrl"),
                    videoLoadTimeout = jsonObject.optLong("videoLoadTimeout"),
                    rewardedInfo = jsonObject.optJSONObject("rewardedInfo")?.run {
                        // A failure building RewardedInfo leaves only this field null instead of
                        // dropping the whole ad; showCloseButton and preventLeave default to 0
                        // when absent.
                        runCatching {
                            RewardedInfo(
                                rewardGrantSec = optLong("rewardGrant"),
                                showCloseButton = optInt("showCloseButton", 0),
                                preventLeave = optInt("preventLeave", 0)
                            )
                        }.getOrNull()
                    },
                    creativeId = jsonObject.optString("crid"),
                    slots = parseList(jsonObject.optJSONArray("slots")) {
                        Ad.AdParser.parse(it, nativeData?.link)
                    }
                )
            }.getOrNull()
        }

        /** Parses an ad whose native data and slots are linked to the given link. */
        @JvmStatic
        fun parseWithFactory(jsonObject: JSONObject?, link: NativeData.Link?): AdInfo? {
            // A null object returns null without trying to parse.
            jsonObject ?: return null
            return runCatching {
                // Named arguments make the different order from parse harmless; here the given
                // link, not one from the parsed native data, goes to both parseWithLink and every
                // slot.
                AdInfo(
                    nativeData = NativeData.NativeDataParser.parseWithLink(jsonObject.optJSONObject("nativeData"), link),
                    slots = parseList(jsonObject.optJSONArray("slots")) {
                        Ad.AdParser.parse(it, link)
                    },
                    adm = jsonObject.optString("adm"),
                    responseSize = jsonObject.optJSONObject("responseSize")?.parseSize(),
                    requestSizes = parseList(jsonObject.optJSONArray("requestSizes")) {
                        it.parseSize()
                    },
                    sdkRequestInfo = parseStringMap(jsonObject.optJSONObject("sdkRequestInfo")),
                    timeout = jsonObject.optLong("timeout"),
                    template = jsonObject.optString("template"),
                    bidPrice = jsonObject.optString("bidPrice"),
                    adStyle = AdStyle.Companion.AdStyleParser.parse(jsonObject.optJSONObject("adStyle")),
                    adChoice = AdChoice.Parser.fromJson(jsonObject.optJSONObject("adchoice")),
                    expireTime = jsonObject.optLong("exp"),
                    baseUrl = jsonObject.optString("baseUrl"),
                    videoLoadTimeout = jsonObject.optLong("videoLoadTimeout"),
                    rewardedInfo = jsonObject.optJSONObject("rewardedInfo")?.run {
                        // As in parse, a failure here only nulls rewardedInfo.
                        runCatching {
                            RewardedInfo(
                                rewardGrantSec = optLong("rewardGrant"),
                                showCloseButton = optInt("showCloseButton", 0),
                                preventLeave = optInt("preventLeave", 0)
                            )
                        }.getOrNull()
                    },
                    creativeId = jsonObject.optString("crid")
                )
            }.getOrNull()
        }

        /**
         * optInt gives 0 for a missing width or height, so an empty object yields AdSize(0, 0);
         * runCatching turns any failure into null.
         */
        private fun JSONObject.parseSize(): AdSize? {
            return runCatching {
                AdSize(optInt("width"), optInt("height"))
            }.getOrNull()
        }
    }
}
