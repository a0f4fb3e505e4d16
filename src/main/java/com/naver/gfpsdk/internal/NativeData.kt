/*
 * Holds the parsed parts of a native ad (a click link, optional labels, media, icon, extra text
 * labels and a style extension) and moves them between JSON and Android Parcels. NativeDataParser
 * builds the object from JSON. It parses the link first and passes it to every component parser,
 * so each component is built with that link. For Parcel transport, writeToParcel writes a 1/0
 * presence flag before each nullable part in a fixed order. NativeDataCreator reads that order
 * back and parses the link and extension inline instead of calling their creators, so a change to
 * either side of the layout must be mirrored on the other.
 */
package com.naver.gfpsdk.internal

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject

/** The link of a native ad component (curl, furl and click trackers). */
typealias ResolvedTemplate = NativeData.Link

data class NativeData(
    val link: Link?,
    val title: AdComponent.Label?,
    val media: AdComponent.Media?,
    val desc: AdComponent.Label?,
    val icon: AdComponent.Icon?,
    val sponsor: AdComponent.Label?,
    val cta: AdComponent.Label?,
    val notice: AdComponent.Label?,
    val extraText: Map<String, AdComponent.Label?>,
    val ext: Extension?
) : Parcelable {

    /**
     * Reads fields strictly in the order writeToParcel writes them; a single mismatch shifts every
     * later read onto the wrong bytes.
     */
    class NativeDataCreator : Parcelable.Creator<NativeData> {
        override fun createFromParcel(parcel: Parcel): NativeData {
            // Presence flag for the link: 0 means writeToParcel saw a null link, and any other
            // value means link data follows.
            val readInt = parcel.readInt()
            // The link is read inline rather than through LinkCreator, so this layout must match
            // Link.writeToParcel and LinkCreator. For example, a link with one tracker is 1,
            // curl, furl, 1, then url, posX flag, posY flag, trackingKey.
            val link =
                if (readInt == 0) {
                    null
                } else {
                    val curl: String? = parcel.readString()
                    val furl: String? = parcel.readString()
                    val size: Int = parcel.readInt()
                    val trackers = ArrayList<NonProgressEventTracker>(size)
                    var i = 0
                    while (i < size) {
                        // The tracker URL must be present; a null here throws NullPointerException
                        // and the whole read fails.
                        val url = parcel.readString()!!
                        val useOriginalClickPosX = parcel.readInt() != 0
                        val useOriginalClickPosY = parcel.readInt() != 0
                        // A null tracking key is replaced with an empty string, so a tracker
                        // written without a key is rebuilt with "".
                        val trackingKey = parcel.readString()
                        trackers.add(
                            NonProgressEventTracker(
                                url,
                                useOriginalClickPosX,
                                useOriginalClickPosY,
                                trackingKey ?: ""
                            )
                        )
                        i++
                    }
                    // curl and furl are checked only after all trackers are consumed; if either
                    // was written as null, NullPointerException ends the read.
                    curl!!
                    furl!!
                    Link(curl, furl, trackers)
                }
            // Each optional component is a flag followed, when nonzero, by that component's own
            // parcel data, in writeToParcel's order: title, media, desc, icon, sponsor, cta,
            // notice.
            val title = if (parcel.readInt() == 0) null else AdComponent.Label.CREATOR.createFromParcel(parcel)
            val media = if (parcel.readInt() == 0) null else AdComponent.Media.CREATOR.createFromParcel(parcel)
            val desc = if (parcel.readInt() == 0) null else AdComponent.Label.CREATOR.createFromParcel(parcel)
            val icon = if (parcel.readInt() == 0) null else AdComponent.Icon.CREATOR.createFromParcel(parcel)
            val sponsor = if (parcel.readInt() == 0) null else AdComponent.Label.CREATOR.createFromParcel(parcel)
            val cta = if (parcel.readInt() == 0) null else AdComponent.Label.CREATOR.createFromParcel(parcel)
            val notice = if (parcel.readInt() == 0) null else AdComponent.Label.CREATOR.createFromParcel(parcel)
            val mapSize = parcel.readInt()
            // LinkedHashMap keeps entries in the order they were written, which is the iteration
            // order of the map that wrote them.
            val extraText = LinkedHashMap<String, AdComponent.Label?>(mapSize)
            for (i in 0 until mapSize) {
                // Keys must not be null, but a value may be, which is signalled by a 0 flag after
                // the key.
                val key = parcel.readString()!!
                val label =
                    if (parcel.readInt() == 0) null else AdComponent.Label.CREATOR.createFromParcel(parcel)
                extraText[key] = label
            }
            // Extension is read inline with the same steps as ExtensionCreator: an outer flag for
            // the extension, one for its style, then flags and data for dark, light and rich.
            val ext =
                if (parcel.readInt() == 0) {
                    null
                } else {
                    Extension(
                        if (parcel.readInt() == 0) null else {
                            // dark and light are read as StyleRecord and rich as a nested Style,
                            // so whatever Extension.writeToParcel writes through style must match
                            // these three flagged parts in this order.
                            val dark = if (parcel.readInt() == 0) null else {
                                StyleRecord.CREATOR.createFromParcel(parcel)
                            }
                            val light = if (parcel.readInt() == 0) null else {
                                StyleRecord.CREATOR.createFromParcel(parcel)
                            }
                            val rich = if (parcel.readInt() == 0) null else {
                                Style.CREATOR.createFromParcel(parcel)
                            }
                            Style(
                                dark,
                                light,
                                rich
                            )
                        }
                    )
                }
            return NativeData(
                link, title, media, desc, icon, sponsor, cta, notice, extraText, ext
            )
        }

        /**
         * Required by Parcelable.Creator for typed arrays; every entry starts as null.
         */
        override fun newArray(size: Int): Array<NativeData?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reports no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * A 1/0 flag comes before every nullable part so the reader knows whether data follows. For
     * example, an instance with only a title and an empty extraText writes 0, 1, title data, then
     * 0 six times, a map size of 0, and 0 for ext.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (link != null) {
            parcel.writeInt(1)
            link.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }

        if (title != null) {
            parcel.writeInt(1)
            title.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }

        if (media != null) {
            parcel.writeInt(1)
            media.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }

        if (desc != null) {
            parcel.writeInt(1)
            desc.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }

        if (icon != null) {
            parcel.writeInt(1)
            icon.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }

        if (sponsor != null) {
            parcel.writeInt(1)
            sponsor.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }

        if (cta != null) {
            parcel.writeInt(1)
            cta.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }

        if (notice != null) {
            parcel.writeInt(1)
            notice.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }

        // The entry count is written first so the reader can size its map and know how many
        // key/flag pairs follow; an empty map writes just 0.
        val mapSize = extraText.size
        parcel.writeInt(mapSize)
        for ((k, v) in extraText) {
            parcel.writeString(k)
            if (v != null) {
                parcel.writeInt(1)
                v.writeToParcel(parcel, flags)
            } else {
                parcel.writeInt(0)
            }
        }

        if (ext != null) {
            parcel.writeInt(1)
            ext.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NativeData> = NativeDataCreator()

        /**
         * Top-level JSON keys that parseExtraTexts reads before the extraText object and stores in
         * the same map.
         */
        @JvmField
        val DESC_KEYS = arrayOf("desc2", "desc3")
    }

    /**
     * The parcel layout is curl, furl, the tracker count, then each tracker's own data; both
     * strings are non-null here and are required non-null again when read back.
     */
    data class Link(
        val curl: String,
        val furl: String,
        val trackers: List<NonProgressEventTracker>,
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun toString(): String {
            return "Link(curl=$curl, furl=$furl, trackers=$trackers)"
        }

        /**
         * Tracker data comes from NonProgressEventTracker.writeToParcel; both readers in this file
         * expect it as url, two int flags for the click-position options, then trackingKey.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(curl)
            parcel.writeString(furl)
            parcel.writeInt(trackers.size)
            for (tracker in trackers) {
                tracker.writeToParcel(parcel, flags)
            }
        }

        /**
         * Reads the layout written by writeToParcel with the same steps as the inline link read in
         * NativeDataCreator, including the empty-string default for a null tracking key.
         */
        class LinkCreator : Parcelable.Creator<Link> {

            override fun createFromParcel(parcel: Parcel): Link {
                val curl: String? = parcel.readString()
                val furl: String? = parcel.readString()
                val size: Int = parcel.readInt()
                val trackers = ArrayList<NonProgressEventTracker>(size)
                for (i in 0 until size) {
                    val url = parcel.readString()!!
                    val useOriginalClickPosX = parcel.readInt() != 0
                    val useOriginalClickPosY = parcel.readInt() != 0
                    val trackingKey = parcel.readString()
                    trackers.add(
                        NonProgressEventTracker(
                            url,
                            useOriginalClickPosX,
                            useOriginalClickPosY,
                            trackingKey ?: ""
                        )
                    )
                }
                return Link(curl!!, furl!!, trackers)
            }

            override fun newArray(size: Int): Array<Link?> {
                return arrayOfNulls(size)
            }
        }

        object LinkParser {
            /**
             * Returns null for a null object or on any exception. Missing curl or furl become
             * empty strings because optString defaults to that. Each tracker array entry is taken
             * as a URL string, so {"curl":"a","trackers":["t1","t2"]} gives Link("a", "", two
             * trackers).
             */
            @JvmStatic
            fun parse(jsonObject: JSONObject?): Link? {
                jsonObject ?: return null
                // On success the block returns the Link straight out of parse; onFailure turns any
                // thrown exception into a null result.
                runCatching {
                    val curl = jsonObject.optString("curl")
                    val furl = jsonObject.optString("furl")
                    val trackersArray = jsonObject.optJSONArray("trackers")
                    val trackerUrls = ArrayList<String>()
                    if (trackersArray != null) {
                        for (i in 0 until trackersArray.length()) {
                            trackerUrls.add(trackersArray.optString(i))
                        }
                    }
                    // Trackers built from JSON always use the two-argument constructor with false;
                    // no tracking key is read from the JSON.
                    val trackers = trackerUrls.map { NonProgressEventTracker(it, false) }.toList()
                    return Link(curl, furl, trackers)
                }.onFailure { return null }
                return null
            }
        }
    }

    /**
     * Wraps the optional style so it can travel through a Parcel; a null style is written as a
     * single 0.
     */
    data class Extension(
        val style: Style?,
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            if (style != null) {
                parcel.writeInt(1)
                style.writeToParcel(parcel, flags)
            } else {
                parcel.writeInt(0)
            }
        }

        /**
         * Reads what writeToParcel wrote: a style flag, then flags and data for dark, light and
         * rich.
         */
        class ExtensionCreator : Parcelable.Creator<Extension> {

            override fun createFromParcel(parcel: Parcel): Extension {
                val style =
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        val dark = if (parcel.readInt() == 0) null else {
                            StyleRecord.CREATOR.createFromParcel(parcel)
                        }
                        val light = if (parcel.readInt() == 0) null else {
                            StyleRecord.CREATOR.createFromParcel(parcel)
                        }
                        val rich = if (parcel.readInt() == 0) null else {
                            Style.CREATOR.createFromParcel(parcel)
                        }
                        Style(
                            dark,
                            light,
                            rich
                        )
                    }
                return Extension(style)
            }

            override fun newArray(size: Int): Array<Extension?> {
                return arrayOfNulls(size)
            }
        }
    }

    object NativeDataParser {
        /**
         * Parses the link first and passes it to every component parser. A failure while building
         * ext is caught on its own and only leaves ext null. Any other exception makes the whole
         * result null, as does a null input.
         */
        @JvmStatic
        fun parse(jsonObject: JSONObject?): NativeData? {
            jsonObject ?: return null
            return runCatching {
                val link = Link.LinkParser.parse(jsonObject.optJSONObject("link"))
                val title = AdComponent.Label.LabelParser.parse(jsonObject.optJSONObject("title"), link)
                val media = AdComponent.Media.MediaParser.parse(jsonObject.optJSONObject("media"), link)
                val desc = AdComponent.Label.LabelParser.parse(jsonObject.optJSONObject("desc"), link)
                val icon = AdComponent.Icon.IconParser.parse(jsonObject.optJSONObject("icon"), link)
                val sponsor = AdComponent.Label.LabelParser.parse(jsonObject.optJSONObject("sponsor"), link)
                val cta = AdComponent.Label.LabelParser.parse(jsonObject.optJSONObject("cta"), link)
                val notice = AdComponent.Label.LabelParser.parse(jsonObject.optJSONObject("notice"), link)
                val extraText = parseExtraTexts(jsonObject, link)
                val ext = jsonObject.optJSONObject("ext")
                    ?.let {
                        runCatching {
                            Extension(
                                style = Style.StyleParser.parse(it.optJSONObject("style"))
                            )
                        }.getOrNull()
                    }
                NativeData(link, title, media, desc, icon, sponsor, cta, notice, extraText, ext)
            }.getOrNull()
        }

        /**
         * Works like parse, except the link argument is only a fallback. A link object in the JSON
         * wins, and the given link is used only when LinkParser returns null. For example, JSON
         * without "link" plus link L gives every component L.
         */
        @JvmStatic
        fun parseWithLink(jsonObject: JSONObject?, link: Link?): NativeData? {
            jsonObject ?: return null
            return runCatching {
                val link = Link.LinkParser.parse(jsonObject.optJSONObject("link")) ?: link
                val title = AdComponent.Label.LabelParser.parse(jsonObject.optJSONObject("title"), link)
                val media = AdComponent.Media.MediaParser.parse(jsonObject.optJSONObject("media"), link)
                val desc = AdComponent.Label.LabelParser.parse(jsonObject.optJSONObject("desc"), link)
                val icon = AdComponent.Icon.IconParser.parse(jsonObject.optJSONObject("icon"), link)
                val sponsor = AdComponent.Label.LabelParser.parse(jsonObject.optJSONObject("sponsor"), link)
                val cta = AdComponent.Label.LabelParser.parse(jsonObject.optJSONObject("cta"), link)
                val notice = AdComponent.Label.LabelParser.parse(jsonObject.optJSONObject("notice"), link)
                val extraText = parseExtraTexts(jsonObject, link)
                val ext = jsonObject.optJSONObject("ext")
                    ?.let {
                        runCatching {
                            Extension(
                                style = Style.StyleParser.parse(it.optJSONObject("style"))
                            )
                        }.getOrNull()
                    }
                NativeData(link, title, media, desc, icon, sponsor, cta, notice, extraText, ext)
            }.getOrNull()
        }

        /**
         * Builds the extra label map from desc2 and desc3 at the top level first, then from every
         * key of the extraText object, so an extraText key named desc2 replaces the top-level one.
         * Labels the parser returns as null are skipped, so no null values are stored, and a null
         * object gives an empty map.
         */
        @JvmStatic
        fun parseExtraTexts(jsonObject: JSONObject?, link: Link?): Map<String, AdComponent.Label?> {
            val dsFields = mutableMapOf<String, AdComponent.Label?>()
            if (jsonObject != null) {
                // Labels parsed before a failure are kept.
                runCatching {
                    DESC_KEYS.forEach { key ->
                        AdComponent.Label.LabelParser.parse(jsonObject.optJSONObject(key), link)
                            ?.let { label -> dsFields[key] = label }
                    }
                    jsonObject.optJSONObject("extraText")
                        ?.let {
                            it.keys().forEach { key ->
                                AdComponent.Label.LabelParser.parse(it.optJSONObject(key), link)
                                    ?.let { label -> dsFields[key] = label }
                            }
                        }
                }
            }
            // toMap returns a read-only copy, so later changes to dsFields cannot reach the
            // caller.
            return dsFields.toMap()
        }
    }
}
