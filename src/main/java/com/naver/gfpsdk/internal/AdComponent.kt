/*
 * Models the parts of a native ad (icon, badge, label and media, with their extension data) as
 * value types with read-only properties, builds them from JSON, and moves them across Android
 * Parcels. Each parser reads with opt* getters, so missing keys become empty strings, zeros or
 * nulls, and wraps its work in runCatching. LinkParser is shared by every component parser and
 * settles the click target before anything else is read. MediaParser passes its resolved link down
 * to MediaExtParser, which offers it to each badge as a fallback. The private Parcel helpers at
 * the end frame nullable values with a 0/1 marker and collections with a size prefix, and each
 * Creator mirrors those writes by hand, so a writer and its reader must always change together.
 */
package com.naver.gfpsdk.internal

import android.os.Parcel
import android.os.Parcelable
import graphics.stringToColorInt
import org.json.JSONObject

/**
 * Base type for the ad parts Icon, Badge, Label and Media. Each one is parsed from JSON by its
 * nested parser, which returns null instead of throwing. Each one is parcelled by hand, so every
 * createFromParcel must read fields in exactly the order writeToParcel writes them.
 */
abstract class AdComponent {

    /**
     * An icon image with its click behaviour. link is null when unclickable is true, and also when
     * neither the component JSON nor the template supplied a link.
     */
    class Icon(
        val unclickable: Boolean,
        val link: ResolvedTemplate?,
        val src: String,
        val width: Int,
        val height: Int,
        val ext: IconExt?,
    ) : AdComponent(), Parcelable {

        /**
         * Nothing written holds a file descriptor, so no content flags are reported; every
         * Parcelable here returns 0 for the same reason.
         */
        override fun describeContents(): Int = 0

        /**
         * Compares every field. ext is compared through IconExt.equals, which means by alt alone.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Icon) return false

            if (unclickable != other.unclickable) return false
            if (link != other.link) return false
            if (src != other.src) return false
            if (width != other.width) return false
            if (height != other.height) return false
            if (ext != other.ext) return false

            return true
        }

        /**
         * Uses the 31-multiplier scheme over all fields. Hashing ext.alt directly gives the same
         * value IconExt.hashCode returns, so Icons that are equal still hash alike. Example:
         * unclickable=true, null link, empty src, 0x0 size and null ext: 1 → 31 → 961 → 29791 →
         * 923521 → 28629151.
         */
        override fun hashCode(): Int {
            var result = if (unclickable) 1 else 0
            result = 31 * result + (link?.hashCode() ?: 0)
            result = 31 * result + src.hashCode()
            result = 31 * result + width
            result = 31 * result + height
            result = 31 * result + (ext?.alt?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Icon(unclickable=$unclickable, link=$link, src=$src, width=$width, height=$height, ext=$ext)"
        }

        /**
         * Field order is unclickable, link, src, width, height, ext. IconCreator.createFromParcel
         * reads in exactly this order, and any change here must be made there too.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Booleans are stored as an int, and the reader turns any non-zero value back into
            // true.
            dest.writeInt(if (unclickable) 1 else 0)
            // The link is framed by a presence marker. The ResolvedTemplate body that follows must
            // match the inline reader in IconCreator: two strings, then a size-prefixed list of
            // trackers.
            dest.writeNullable(link) { t ->
                t.writeToParcel(this, flags)
            }
            dest.writeString(src)
            dest.writeInt(width)
            dest.writeInt(height)
            // IconExt writes only its alt string, which IconCreator reads inline after the marker.
            dest.writeNullable(ext) { t ->
                t.writeToParcel(this, flags)
            }
        }

        companion object {
            @JvmField
            val CREATOR = IconCreator()
        }

        object IconParser {
            /**
             * Returns null for null input and also when any step throws, so a caller never sees an
             * exception from here.
             */
            fun parse(json: JSONObject?, resolvedTemplate: ResolvedTemplate?): Icon? {
                if (json == null) {
                    return null
                }
                return runCatching {
                    // Destructures the clickability flag and the resolved link. When unclickable
                    // is true, link is always null, whatever the JSON holds.
                    val (unclickable, link) = LinkParser.parse(json, resolvedTemplate)
                    // A missing "src" gives an empty string, and a missing "w" or "h" gives 0, so
                    // the Icon is still built.
                    val src = json.optString("src")
                    val width = json.optInt("w")
                    val height = json.optInt("h")
                    // The inner runCatching confines a failure to ext, which then becomes null
                    // while the icon is kept. A missing "alt" becomes an empty string.
                    val ext = json.optJSONObject("ext")?.let { ext ->
                        runCatching {
                            val alt = ext.optString("alt")
                            IconExt(alt)
                        }.getOrNull()
                    }
                    Icon(unclickable, link, src, width, height, ext)
                }.getOrNull()
            }
        }

        /**
         * Rebuilds an Icon from the layout written by Icon.writeToParcel.
         */
        class IconCreator : Parcelable.Creator<Icon> {
            override fun newArray(size: Int): Array<Icon?> {
                return arrayOfNulls(size)
            }

            /**
             * Reads in write order. src is declared non-null and was written from a non-null
             * value, which is why its read is asserted with !!.
             */
            override fun createFromParcel(parcel: Parcel): Icon {
                val unclickable = parcel.readInt() != 0
                // Reads the link body inline after its marker: two non-null strings, then a
                // size-prefixed tracker list, passed positionally to ResolvedTemplate.
                val link = parcel.readNullable { p ->
                    ResolvedTemplate(
                        p.readString()!!,
                        p.readString()!!,
                        p.readList {
                            // Each tracker is read as a string, two ints taken as booleans, and a
                            // string. This layout must match how NonProgressEventTracker writes
                            // itself.
                            NonProgressEventTracker(
                                readString()!!,
                                readInt() != 0,
                                readInt() != 0,
                                readString()!!,
                            )
                        },
                    )
                }
                val src = parcel.readString()!!
                val width = parcel.readInt()
                val height = parcel.readInt()
                // A present ext holds only its alt string.
                val ext = parcel.readNullable { p ->
                    IconExt(alt = p.readString()!!)
                }
                return Icon(unclickable, link, src, width, height, ext)
            }
        }
    }

    /**
     * Alternative text for an icon. Its equality and hash depend on alt alone.
     */
    class IconExt(val alt: String) : Parcelable {

        override fun describeContents(): Int = 0

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is IconExt) return false

            if (alt != other.alt) return false

            return true
        }

        override fun hashCode(): Int {
            return alt.hashCode()
        }

        override fun toString(): String {
            return "IconExt(alt=$alt)"
        }

        /**
         * Writes just alt, with no marker, because alt is non-null.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(alt)
        }

        /**
         * Reads the single string written by writeToParcel. IconCreator does not call this class;
         * it rebuilds IconExt inline.
         */
        class IconExtCreator : Parcelable.Creator<IconExt> {
            override fun newArray(size: Int): Array<IconExt?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(parcel: Parcel): IconExt {
                val alt = parcel.readString()!!
                return IconExt(alt)
            }
        }
    }

    /**
     * Extra badge data. Unlike IconExt, alt is nullable, and style is an optional Style.
     */
    class BadgeExt(
        val alt: String?,
        val style: Style?,
    ) : Parcelable {

        override fun describeContents(): Int = 0

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is BadgeExt) return false

            if (alt != other.alt) return false
            if (style != other.style) return false

            return true
        }

        override fun hashCode(): Int {
            var result = alt?.hashCode() ?: 0
            result = 31 * result + (style?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "BadgeExt(alt=$alt, style=$style)"
        }

        /**
         * alt goes straight through writeString, which accepts null, so it needs no marker. style
         * is framed by a presence marker.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(alt)
            dest.writeNullable(style) { t ->
                t.writeToParcel(this, flags)
            }
        }

        class BadgeExtCreator : Parcelable.Creator<BadgeExt> {
            override fun newArray(size: Int): Array<BadgeExt?> {
                return arrayOfNulls(size)
            }

            /**
             * alt is read without !! because it may have been written as null.
             */
            override fun createFromParcel(parcel: Parcel): BadgeExt {
                val alt = parcel.readString()
                // Reads a present Style inline as three nullable parts in order: two StyleRecords,
                // then a nested Style. This must match the order in which Style writes itself.
                val style = parcel.readNullable { p ->
                    val defaultStyle = p.readNullable { StyleRecord.CREATOR.createFromParcel(this) }
                    val darkStyle = p.readNullable { StyleRecord.CREATOR.createFromParcel(this) }
                    val vovStyle = p.readNullable { Style.CREATOR.createFromParcel(this) }
                    Style(defaultStyle = defaultStyle, darkStyle = darkStyle, richStyle = vovStyle)
                }

                return BadgeExt(
                    alt = alt,
                    style = style
                )
            }
        }
    }

    /**
     * A badge image with the same click, source and size fields as Icon, plus BadgeExt data.
     */
    class Badge(
        val unclickable: Boolean,
        val link: ResolvedTemplate?,
        val src: String,
        val width: Int,
        val height: Int,
        val ext: BadgeExt?,
    ) : AdComponent(), Parcelable {

        override fun describeContents(): Int = 0

        /**
         * Compares every field, including ext through BadgeExt.equals, which covers alt and style.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Badge) return false

            if (unclickable != other.unclickable) return false
            if (link != other.link) return false
            if (src != other.src) return false
            if (width != other.width) return false
            if (height != other.height) return false
            if (ext != other.ext) return false

            return true
        }

        /**
         * Same scheme as Icon.hashCode, but ext is hashed through BadgeExt.hashCode, which
         * combines alt and style.
         */
        override fun hashCode(): Int {
            var result = if (unclickable) 1 else 0
            result = 31 * result + (link?.hashCode() ?: 0)
            result = 31 * result + src.hashCode()
            result = 31 * result + width
            result = 31 * result + height
            result = 31 * result + (ext?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Badge(unclickable=$unclickable, link=$link, src=$src, " +
                "width=$width, height=$height, ext=$ext)"
        }

        /**
         * The field order matches Icon's: unclickable, link, src, width, height, ext. BadgeCreator
         * reads in the same order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(if (unclickable) 1 else 0)
            dest.writeNullable(link) { t ->
                t.writeToParcel(this, flags)
            }
            dest.writeString(src)
            dest.writeInt(width)
            dest.writeInt(height)
            dest.writeNullable(ext) { t ->
                t.writeToParcel(this, flags)
            }
        }

        companion object {
            @JvmField
            val CREATOR = BadgeCreator()
        }

        /**
         * Turns one badge JSON object into a Badge, or null. MediaExtParser calls it for each
         * known badge kind.
         */
        object BadgeParser {
            /**
             * Returns null for null input or on any exception.
             */
            fun parse(json: JSONObject?, resolvedTemplate: ResolvedTemplate?): Badge? {
                if (json == null) {
                    return null
                }

                return runCatching {
                    val (unclickable, link) = LinkParser.parse(json, resolvedTemplate)
                    val src = json.optString("src")
                    val width = json.optInt("w")
                    val height = json.optInt("h")
                    // optString returns an empty string for a missing "alt", so a parsed BadgeExt
                    // never holds a null alt; only the parcel path can produce one.
                    val ext = json.optJSONObject("ext")?.let { ext ->
                        runCatching {
                            val alt = ext.optString("alt")
                            // A missing "style" object is passed on as null. Any failure while
                            // parsing the style drops the whole ext to null through the inner
                            // runCatching, while the badge is kept.
                            val style = Style.StyleParser.parse(ext.optJSONObject("style"))
                            BadgeExt(
                                alt = alt,
                                style = style,
                            )
                        }.getOrNull()
                    }
                    Badge(
                        unclickable = unclickable,
                        link = link,
                        src = src,
                        width = width,
                        height = height,
                        ext = ext,
                    )
                }.getOrNull()
            }
        }

        /**
         * Rebuilds a Badge. MediaExtCreator also uses it for each badge value in the badges map.
         */
        class BadgeCreator : Parcelable.Creator<Badge> {
            override fun newArray(size: Int): Array<Badge?> {
                return arrayOfNulls(size)
            }

            /**
             * Reads in the order Badge.writeToParcel writes.
             */
            override fun createFromParcel(parcel: Parcel): Badge {
                val unclickable = parcel.readInt() != 0
                val link = parcel.readNullable { p ->
                    ResolvedTemplate(
                        p.readString()!!,
                        p.readString()!!,
                        p.readList {
                            NonProgressEventTracker(
                                readString()!!,
                                readInt() != 0,
                                readInt() != 0,
                                readString()!!,
                            )
                        },
                    )
                }
                val src = parcel.readString()!!
                val width = parcel.readInt()
                val height = parcel.readInt()
                // A present ext is read inline with the same layout BadgeExtCreator uses: a
                // nullable alt string, then a marker-framed Style.
                val ext = parcel.readNullable { p ->
                    val alt = p.readString()
                    // The Style parts are read in the order default record, dark record, nested
                    // Style. That order has to match Style's own writer.
                    val style = p.readNullable { p2 ->
                        val defaultStyle = p2.readNullable { StyleRecord.CREATOR.createFromParcel(this) }
                        val darkStyle = p2.readNullable { StyleRecord.CREATOR.createFromParcel(this) }
                        val vovStyle = p2.readNullable { Style.CREATOR.createFromParcel(this) }
                        Style(defaultStyle = defaultStyle, darkStyle = darkStyle, richStyle = vovStyle)
                    }
                    BadgeExt(
                        alt = alt,
                        style = style,
                    )
                }

                return Badge(
                    unclickable = unclickable,
                    link = link,
                    src = src,
                    width = width,
                    height = height,
                    ext = ext,
                )
            }
        }
    }

    /**
     * Shared by the Icon, Badge, Label and Media parsers to work out whether a component can be
     * clicked and which link it uses.
     */
    object LinkParser {
        /**
         * Returns a pair of (unclickable, link). Example: {"unclickable":true,"link":{…}} gives
         * (true, null), because the link is never read; {} with template T gives (false, T)
         * whenever the component-level parse yields null.
         */
        fun parse(json: JSONObject, resolvedTemplate: ResolvedTemplate?): Pair<Boolean, ResolvedTemplate?> {
            return runCatching {
                // optBoolean returns false when the key is absent, so components are clickable by
                // default.
                val unclickable = json.optBoolean("unclickable")
                val link = if (!unclickable) {
                    // use either component-level or template-level link
                    val componentLevelLink = NativeData.Link.LinkParser.parse(json.optJSONObject("link"))
                    componentLevelLink ?: resolvedTemplate
                } else {
                    // use no link
                    null
                }
                unclickable to link
            }.getOrDefault(false to null)
        }
    }

    /**
     * A label's colours as packed colour ints. Either one may be null when it was missing or blank
     * in the JSON.
     */
    class LabelStyleProperties(
        val bgColor: Int?,
        val textColor: Int?,
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Compares both nullable colours by value.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is LabelStyleProperties) return false

            if (bgColor != other.bgColor) return false
            if (textColor != other.textColor) return false

            return true
        }

        override fun hashCode(): Int {
            var result = bgColor?.hashCode() ?: 0
            result = 31 * result + (textColor?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "LabelStyleProperties(bgColor=$bgColor, textColor=$textColor)"
        }

        /**
         * Each colour is written with its own presence marker, so a null colour takes one int and
         * a set colour takes two.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeNullableInt(bgColor)
            dest.writeNullableInt(textColor)
        }

        /**
         * Exposed as the static CREATOR field. LabelStyleCreator, LabelExtCreator and LabelCreator
         * also call it directly.
         */
        companion object {
            @JvmField
            val CREATOR = LabelStylePropertiesCreator()
        }

        object LabelStylePropertiesParser {
            /**
             * Returns null for null input. If either colour fails to convert, the whole object is
             * null rather than being kept half-filled.
             */
            fun parse(json: JSONObject?): LabelStyleProperties? {
                if (json == null) {
                    return null
                }

                return runCatching {
                    // ifBlank turns both a missing key (optString gives "") and a whitespace-only
                    // value into null, so stringToColorInt is only called on non-blank text.
                    // Example: {"bgColor":"  "} gives bgColor = null.
                    val bgColor = json.optString("bgColor").ifBlank { null }?.stringToColorInt()
                    val textColor = json.optString("textColor").ifBlank { null }?.stringToColorInt()
                    LabelStyleProperties(
                        bgColor = bgColor,
                        textColor = textColor,
                    )
                }.getOrNull()
            }
        }

        /**
         * Reads the two marker-framed ints in the order writeToParcel wrote them.
         */
        class LabelStylePropertiesCreator : Parcelable.Creator<LabelStyleProperties> {
            override fun newArray(size: Int): Array<LabelStyleProperties?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(parcel: Parcel): LabelStyleProperties {
                val bgColor = parcel.readNullableInt()
                val textColor = parcel.readNullableInt()

                return LabelStyleProperties(
                    bgColor = bgColor,
                    textColor = textColor
                )
            }
        }
    }

    /**
     * Pairs the default and dark label colours. Either one may be null.
     */
    class LabelStyle(
        val defaultStyle: LabelStyleProperties?,
        val darkStyle: LabelStyleProperties?,
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is LabelStyle) return false

            if (defaultStyle != other.defaultStyle) return false
            if (darkStyle != other.darkStyle) return false

            return true
        }

        override fun hashCode(): Int {
            var result = defaultStyle?.hashCode() ?: 0
            result = 31 * result + (darkStyle?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "LabelStyle(default=$defaultStyle, dark=$darkStyle)"
        }

        /**
         * Each part is framed by its own marker, in the order default then dark.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeNullable(defaultStyle) { t ->
                t.writeToParcel(this, flags)
            }
            dest.writeNullable(darkStyle) { t ->
                t.writeToParcel(this, flags)
            }
        }

        /**
         * readNullable hands the Parcel to its lambda as both receiver and argument, so it is
         * passed here as `it`.
         */
        class LabelStyleCreator : Parcelable.Creator<LabelStyle> {
            override fun newArray(size: Int): Array<LabelStyle?> {
                return arrayOfNulls(size)
            }

            /**
             * Reads default, then dark, matching writeToParcel.
             */
            override fun createFromParcel(parcel: Parcel): LabelStyle {
                val defaultStyle = parcel.readNullable { LabelStyleProperties.CREATOR.createFromParcel(it) }
                val darkStyle = parcel.readNullable { LabelStyleProperties.CREATOR.createFromParcel(it) }

                return LabelStyle(
                    defaultStyle = defaultStyle,
                    darkStyle = darkStyle,
                )
            }
        }
    }

    /**
     * Extra label data, which currently holds only an optional LabelStyle.
     */
    class LabelExt(
        val style: LabelStyle?,
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is LabelExt) return false

            if (style != other.style) return false

            return true
        }

        override fun hashCode(): Int {
            return style?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "LabelExt(style=$style)"
        }

        /**
         * A single marker-framed LabelStyle.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeNullable(style) { t ->
                t.writeToParcel(this, flags)
            }
        }

        class LabelExtCreator : Parcelable.Creator<LabelExt> {
            override fun newArray(size: Int): Array<LabelExt?> {
                return arrayOfNulls(size)
            }

            /**
             * Reads the LabelStyle inline, with the same layout LabelStyleCreator uses.
             */
            override fun createFromParcel(parcel: Parcel): LabelExt {
                val style = parcel.readNullable { p ->
                    val defaultStyle = p.readNullable { LabelStyleProperties.CREATOR.createFromParcel(it) }
                    val darkStyle = p.readNullable { LabelStyleProperties.CREATOR.createFromParcel(it) }
                    LabelStyle(
                        defaultStyle = defaultStyle,
                        darkStyle = darkStyle,
                    )
                }

                return LabelExt(
                    style = style
                )
            }
        }

        /**
         * Builds a LabelExt from the label's "ext" object.
         */
        object LabelExtParser {
            /**
             * Returns null only for null input or an unexpected failure. A missing or broken style
             * still yields a LabelExt whose style is null.
             */
            fun parse(json: JSONObject?): LabelExt? {
                if (json == null) {
                    return null
                }

                return runCatching {
                    // The inner runCatching keeps a style failure from discarding the LabelExt. A
                    // missing "style" object likewise gives null.
                    val style = runCatching {
                        json.optJSONObject("style")?.let { styleJson ->
                            val default = LabelStyleProperties.LabelStylePropertiesParser.parse(json = styleJson.optJSONObject("default"))
                            val dark = LabelStyleProperties.LabelStylePropertiesParser.parse(json = styleJson.optJSONObject("dark"))
                            LabelStyle(
                                defaultStyle = default,
                                darkStyle = dark,
                            )
                        }
                    }.getOrNull()

                    LabelExt(style = style)
                }.getOrNull()
            }
        }
    }

    /**
     * A text label with click behaviour and optional styling. It has no source or size fields.
     */
    class Label(
        val unclickable: Boolean,
        val link: ResolvedTemplate?,
        val text: String,
        val ext: LabelExt?,
    ) : AdComponent(), Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Label) return false

            if (unclickable != other.unclickable) return false
            if (link != other.link) return false
            if (text != other.text) return false
            if (ext != other.ext) return false

            return true
        }

        /**
         * Same 31-multiplier scheme over all four fields. A null link or ext adds 0.
         */
        override fun hashCode(): Int {
            var result = if (unclickable) 1 else 0
            result = 31 * result + (link?.hashCode() ?: 0)
            result = 31 * result + text.hashCode()
            result = 31 * result + (ext?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Label(unclickable=$unclickable, link=$link, text=$text, ext=$ext)"
        }

        /**
         * Field order is unclickable, link, text, ext, and LabelCreator reads in that order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(if (unclickable) 1 else 0)
            dest.writeNullable(link) { t ->
                t.writeToParcel(this, flags)
            }
            dest.writeString(text)
            dest.writeNullable(ext) { t ->
                t.writeToParcel(this, flags)
            }
        }

        companion object {
            @JvmField
            val CREATOR = LabelCreator()
        }

        /**
         * Builds a Label from JSON using the shared link rules.
         */
        object LabelParser {
            fun parse(json: JSONObject?, resolvedTemplate: ResolvedTemplate?): Label? {
                if (json == null) {
                    return null
                }

                // Returns null on any failure. A missing "text" becomes an empty string, and a
                // missing "ext" leaves ext null.
                return runCatching {
                    val (unclickable, link) = LinkParser.parse(json, resolvedTemplate)
                    val text = json.optString("text")
                    val ext = LabelExt.LabelExtParser.parse(json = json.optJSONObject("ext"))
                    Label(
                        unclickable = unclickable,
                        link = link,
                        text = text,
                        ext = ext,
                    )
                }.getOrNull()
            }
        }

        /**
         * Rebuilds a Label from the layout written by Label.writeToParcel.
         */
        class LabelCreator : Parcelable.Creator<Label> {
            override fun newArray(size: Int): Array<Label?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(parcel: Parcel): Label {
                val unclickable = parcel.readInt() != 0
                // The link is read inline with the same ResolvedTemplate layout the other Creators
                // use.
                val link = parcel.readNullable { p ->
                    ResolvedTemplate(
                        p.readString()!!,
                        p.readString()!!,
                        p.readList {
                            NonProgressEventTracker(
                                readString()!!,
                                readInt() != 0,
                                readInt() != 0,
                                readString()!!
                            )
                        },
                    )
                }
                val text = parcel.readString()!!
                // A present ext wraps a marker-framed LabelStyle, which in turn holds two
                // marker-framed LabelStyleProperties.
                val ext = parcel.readNullable { p ->
                    val style = p.readNullable { p2 ->
                        val defaultStyle = p2.readNullable { LabelStyleProperties.CREATOR.createFromParcel(it) }
                        val darkStyle = p2.readNullable { LabelStyleProperties.CREATOR.createFromParcel(it) }
                        LabelStyle(
                            defaultStyle = defaultStyle,
                            darkStyle = darkStyle,
                        )
                    }
                    LabelExt(style = style)
                }

                return Label(
                    unclickable = unclickable,
                    link = link,
                    text = text,
                    ext = ext,
                )
            }
        }
    }

    /**
     * code is the numeric value found in the JSON "type" field, while the parcel stores the enum
     * name instead.
     */
    enum class MediaType(val code: Int) {
        IMAGE(1),
        VIDEO(2),
        UNKNOWN(-1),
        ;

        class MediaTypeParser {
            /**
             * Returns the first constant whose code equals data. null or an unmatched code gives
             * UNKNOWN. Example: 2 gives VIDEO, while 0 (what optInt returns for a missing key) and
             * -1 both give UNKNOWN.
             */
            fun parse(data: Int?): MediaType {
                return values().find { type ->
                    data != null && type.code == data
                } ?: UNKNOWN
            }
        }

        companion object {
            @JvmField
            val parser = MediaTypeParser()

            /**
             * Exposed as a static method for Java callers. It delegates to the shared parser
             * instance.
             */
            @JvmStatic
            fun fromCode(code: Int?): MediaType {
                return parser.parse(code)
            }
        }
    }

    /**
     * One extension asset: four strings and the event trackers built from its "trackers" array.
     */
    class MediaExtAsset(
        val key: String,
        val type: String,
        val value: String,
        val curl: String,
        val trackers: List<NonProgressEventTracker>,
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * trackers is compared as a list, so order and element equality both count.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is MediaExtAsset) return false

            if (key != other.key) return false
            if (type != other.type) return false
            if (value != other.value) return false
            if (curl != other.curl) return false
            if (trackers != other.trackers) return false

            return true
        }

        override fun hashCode(): Int {
            var result = key.hashCode()
            result = 31 * result + type.hashCode()
            result = 31 * result + value.hashCode()
            result = 31 * result + curl.hashCode()
            result = 31 * result + trackers.hashCode()
            return result
        }

        override fun toString(): String {
            return "MediaExtAsset(key=$key, type=$type, value=$value, curl=$curl, trackers=$trackers)"
        }

        /**
         * The four strings are written without markers because all are non-null. trackers is
         * size-prefixed and read back by readList.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(key)
            dest.writeString(type)
            dest.writeString(value)
            dest.writeString(curl)
            dest.writeSizeAndIterate(trackers) { t ->
                t.writeToParcel(this, flags)
            }
        }

        companion object {
            @JvmField
            val CREATOR = MediaExtAssetCreator()
        }

        class MediaExtAssetCreator : Parcelable.Creator<MediaExtAsset> {
            override fun newArray(size: Int): Array<MediaExtAsset?> {
                return arrayOfNulls(size)
            }

            /**
             * Reads the four strings, then the size-prefixed tracker list, in write order.
             */
            override fun createFromParcel(parcel: Parcel): MediaExtAsset {
                val key = parcel.readString()!!
                val type = parcel.readString()!!
                val value = parcel.readString()!!
                val curl = parcel.readString()!!
                // Each tracker is read as string, int-as-boolean, int-as-boolean, string. This
                // must match NonProgressEventTracker's own writer.
                val trackers = parcel.readList {
                    NonProgressEventTracker(
                        readString()!!,
                        readInt() != 0,
                        readInt() != 0,
                        readString()!!,
                    )
                }

                return MediaExtAsset(
                    key = key,
                    type = type,
                    value = value,
                    curl = curl,
                    trackers = trackers,
                )
            }
        }
    }

    /**
     * Media extension data. assets holds only the asset types that had at least one readable
     * entry, and badges is keyed by the lowercase BadgeKind name.
     */
    class MediaExt(
        val alt: String,
        val type: Int,
        val assets: Map<AssetType, List<MediaExtAsset>>,
        val link: ResolvedTemplate?,
        val badges: Map<String, Badge>,
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is MediaExt) return false

            if (alt != other.alt) return false
            if (type != other.type) return false
            if (assets != other.assets) return false
            if (link != other.link) return false
            if (badges != other.badges) return false

            return true
        }

        /**
         * Map and list hashes depend on their contents, so equal MediaExt values hash alike.
         */
        override fun hashCode(): Int {
            var result = alt.hashCode()
            result = 31 * result + type
            result = 31 * result + assets.hashCode()
            result = 31 * result + (link?.hashCode() ?: 0)
            result = 31 * result + badges.hashCode()
            return result
        }

        override fun toString(): String {
            return "MediaExt(alt=$alt, type=$type, assets=$assets, link=$link, badges=$badges)"
        }

        /**
         * Field order is alt, type, assets, link, badges, and MediaExtCreator reads in that order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(alt)
            dest.writeInt(type)
            // Each asset entry is written as the AssetType name followed by a size-prefixed list
            // of assets. The whole map is prefixed by its entry count.
            dest.writeMap(
                map = assets,
                writeKey = { p, t ->
                    p.writeString(t.name)
                },
                writeValue = { p, t ->
                    p.writeSizeAndIterate(t) { t2 ->
                        t2.writeToParcel(this, flags)
                    }
                },
            )
            dest.writeNullable(link) { t ->
                t.writeToParcel(this, flags)
            }
            // Badge entries are written as the raw key string followed by a full Badge parcel,
            // which is read back through Badge.CREATOR.
            dest.writeMap(
                map = badges,
                writeKey = { p, t ->
                    p.writeString(t)
                },
                writeValue = { p, t ->
                    t.writeToParcel(p, flags)
                },
            )
        }

        companion object {
            @JvmField
            val CREATOR = MediaExtCreator()
        }

        /**
         * Each name lowercased is the key read from the "rassets" object: "images", "vasts",
         * "texts" and "trackings".
         */
        enum class AssetType {
            IMAGES,
            VASTS,
            TEXTS,
            TRACKINGS,
            ;
        }

        /**
         * Lists the badge keys that are looked up under "badges". No other key is read.
         */
        enum class BadgeKind {
            ELECTION,
            ;

            /**
             * Produces the JSON key and the map key. Example: ELECTION gives "election".
             */
            fun toLowerName(): String {
                return name.lowercase()
            }
        }

        class MediaExtCreator : Parcelable.Creator<MediaExt> {
            override fun newArray(size: Int): Array<MediaExt?> {
                return arrayOfNulls(size)
            }

            /**
             * Reads in the order MediaExt.writeToParcel writes.
             */
            override fun createFromParcel(parcel: Parcel): MediaExt {
                val alt = parcel.readString()!!
                val type = parcel.readInt()
                // Keys are turned back into AssetType with valueOf, which throws if the name is
                // not one of the constants.
                val assets = parcel.readMap(
                    readKey = { p ->
                        AssetType.valueOf(p.readString()!!)
                    },
                    readValue = { p ->
                        p.readList {
                            MediaExtAsset.CREATOR.createFromParcel(this)
                        }
                    },
                )
                val link = parcel.readNullable { p ->
                    ResolvedTemplate(
                        p.readString()!!,
                        p.readString()!!,
                        p.readList {
                            NonProgressEventTracker(
                                readString()!!,
                                readInt() != 0,
                                readInt() != 0,
                                readString()!!,
                            )
                        }
                    )
                }
                // readMap builds a LinkedHashMap, so badges keep the order they were written in.
                val badges = parcel.readMap(
                    readKey = { p ->
                        p.readString()!!
                    },
                    readValue = { p ->
                        Badge.CREATOR.createFromParcel(p)
                    },
                )

                return MediaExt(
                    alt = alt,
                    type = type,
                    assets = assets,
                    link = link,
                    badges = badges,
                )
            }
        }

        object MediaExtParser {
            /**
             * Returns null for null input or on any failure. defaultLink is stored as the MediaExt
             * link and offered to every badge as its fallback link.
             */
            fun parse(ext: JSONObject?, defaultLink: ResolvedTemplate?): MediaExt? {
                if (ext == null) {
                    return null
                }

                return runCatching {
                    val alt = ext.optString("alt")
                    // The numeric "rtype" field is kept as a raw Int and is not mapped to
                    // MediaType. A missing value gives 0.
                    val type = ext.optInt("rtype")
                    // A missing "rassets" object gives an empty map.
                    val assets = ext.optJSONObject("rassets").let { rassets ->
                        if (rassets != null) {
                            // Parses one asset object. Any failure returns null, and the caller
                            // then drops that asset instead of failing the whole extension.
                            val readAsset = { json: JSONObject ->
                                runCatching {
                                    val key = json.optString("key")
                                    val assetType = json.optString("type")
                                    val value = json.optString("value")
                                    val curl = json.optString("curl")
                                    // Each element of "trackers" becomes a NonProgressEventTracker
                                    // built from its string and false. A missing array gives an
                                    // empty list.
                                    val trackers = json.optJSONArray("trackers")
                                        .let { trackers ->
                                            buildList {
                                                if (trackers != null) {
                                                    repeat(trackers.length()) { i ->
                                                        add(trackers.optString(i))
                                                    }
                                                }
                                            }.map { tracker ->
                                                NonProgressEventTracker(
                                                    tracker,
                                                    false,
                                                )
                                            }
                                        }
                                    MediaExtAsset(
                                        key = key,
                                        type = assetType,
                                        value = value,
                                        curl = curl,
                                        trackers = trackers,
                                    )
                                }.getOrNull()
                            }

                            // Looks up one array per AssetType and then drops the types whose list
                            // came out empty. Example: {"images":[a,b],"texts":[]} gives
                            // {IMAGES=[a,b]}, leaving out TEXTS, VASTS and TRACKINGS.
                            AssetType.values().map { assetType ->
                                val key = assetType.name.lowercase()
                                val assetList = rassets.optJSONArray(key).let { assets ->
                                    buildList {
                                        if (assets != null) {
                                            repeat(assets.length()) { i ->
                                                val json = assets.getJSONObject(i)
                                                val asset = readAsset(json)
                                                if (asset != null) {
                                                    add(asset)
                                                }
                                            }
                                        }
                                    }
                                }

                                assetType to assetList
                            }.filterNot { (_, assetList) ->
                                assetList.isEmpty()
                            }.toMap()
                        } else {
                            emptyMap()
                        }
                    }

                    // Only the keys produced by BadgeKind are read, so any other key under
                    // "badges" is ignored. A kind whose object is missing or fails to parse is
                    // left out of the map.
                    val badges = ext.optJSONObject("badges").let { px ->
                        if (px != null) {
                            BadgeKind.values().mapNotNull { badgeType ->
                                val key = badgeType.toLowerName()
                                val badge = Badge.BadgeParser.parse(
                                    json = px.optJSONObject(key),
                                    resolvedTemplate = defaultLink,
                                )
                                if (badge != null) {
                                    key to badge
                                } else {
                                    null
                                }
                            }.toMap()
                        } else {
                            emptyMap()
                        }
                    }

                    MediaExt(
                        alt = alt,
                        type = type,
                        assets = assets,
                        link = defaultLink,
                        badges = badges,
                    )
                }.getOrNull()
            }
        }
    }

    /**
     * The main media component. type comes from the numeric JSON code, and ext carries assets and
     * badges.
     */
    class Media(
        val unclickable: Boolean,
        val link: ResolvedTemplate?,
        val type: MediaType,
        val src: String,
        val body: String,
        val tsrc: String,
        val width: Int,
        val height: Int,
        val ext: MediaExt?,
    ) : AdComponent(), Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Compares every field. type is compared by enum identity.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Media) return false

            if (unclickable != other.unclickable) return false
            if (link != other.link) return false
            if (type != other.type) return false
            if (src != other.src) return false
            if (body != other.body) return false
            if (tsrc != other.tsrc) return false
            if (width != other.width) return false
            if (height != other.height) return false
            if (ext != other.ext) return false

            return true
        }

        /**
         * Same 31-multiplier scheme over all nine fields. A null link or ext adds 0.
         */
        override fun hashCode(): Int {
            var result = if (unclickable) 1 else 0
            result = 31 * result + (link?.hashCode() ?: 0)
            result = 31 * result + type.hashCode()
            result = 31 * result + src.hashCode()
            result = 31 * result + body.hashCode()
            result = 31 * result + tsrc.hashCode()
            result = 31 * result + width
            result = 31 * result + height
            result = 31 * result + (ext?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Media(unclickable=$unclickable, link=$link, type=$type, src=$src, body=$body, " +
                "tsrc=$tsrc, width=$width, height=$height, ext=$ext)"
        }

        /**
         * Field order is unclickable, link, type name, src, body, tsrc, width, height, ext, and
         * MediaCreator reads in that order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(if (unclickable) 1 else 0)
            dest.writeNullable(link) { t ->
                t.writeToParcel(this, flags)
            }
            // The type is stored by name, not by code, and is read back with MediaType.valueOf.
            dest.writeString(type.name)
            dest.writeString(src)
            dest.writeString(body)
            dest.writeString(tsrc)
            dest.writeInt(width)
            dest.writeInt(height)
            // ext is written as one marker-framed MediaExt parcel, which is read back through
            // MediaExt.CREATOR.
            dest.writeNullable(ext) { t ->
                t.writeToParcel(this, flags)
            }
        }

        companion object {
            @JvmField
            val CREATOR = MediaCreator()
        }

        /**
         * Rebuilds a Media from the layout written by Media.writeToParcel.
         */
        class MediaCreator : Parcelable.Creator<Media> {
            override fun newArray(size: Int): Array<Media?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(parcel: Parcel): Media {
                val unclickable = parcel.readInt() != 0
                // The link is read inline with the same ResolvedTemplate layout the other Creators
                // use.
                val link = parcel.readNullable { p ->
                    ResolvedTemplate(
                        p.readString()!!,
                        p.readString()!!,
                        p.readList {
                            NonProgressEventTracker(
                                readString()!!,
                                readInt() != 0,
                                readInt() != 0,
                                readString()!!,
                            )
                        }
                    )
                }
                // valueOf throws IllegalArgumentException if the stored name matches no constant.
                val type = MediaType.valueOf(parcel.readString()!!)
                val src = parcel.readString()!!
                val body = parcel.readString()!!
                val tsrc = parcel.readString()!!
                val width = parcel.readInt()
                val height = parcel.readInt()
                // Delegates to MediaExtCreator, which reads alt, type, assets, link and badges in
                // order.
                val ext = parcel.readNullable { MediaExt.CREATOR.createFromParcel(it) }

                return Media(
                    unclickable = unclickable,
                    link = link,
                    type = type,
                    src = src,
                    body = body,
                    tsrc = tsrc,
                    width = width,
                    height = height,
                    ext = ext,
                )
            }
        }

        /**
         * Builds a Media from JSON. Its result's link feeds the extension parser.
         */
        object MediaParser {
            /**
             * Returns null for null input or on any failure.
             */
            fun parse(json: JSONObject?, defaultLink: ResolvedTemplate?): Media? {
                if (json == null) {
                    return null
                }

                return runCatching {
                    val (unclickable, link) = LinkParser.parse(json, defaultLink)
                    // optInt gives 0 for a missing "type", and fromCode maps that to UNKNOWN.
                    val type = MediaType.fromCode(json.optInt("type"))
                    val src = json.optString("src")
                    val body = json.optString("body")
                    val tsrc = json.optString("tsrc")
                    val width = json.optInt("w")
                    val height = json.optInt("h")
                    // Passes the already resolved link rather than defaultLink. For an unclickable
                    // media, the MediaExt link and the badges' fallback are therefore null,
                    // although a badge's own "link" still applies.
                    val ext = MediaExt.MediaExtParser.parse(json.optJSONObject("ext"), link)

                    Media(
                        unclickable = unclickable,
                        link = link,
                        type = type,
                        src = src,
                        body = body,
                        tsrc = tsrc,
                        width = width,
                        height = height,
                        ext = ext,
                    )
                }.getOrNull()
            }
        }
    }
}

// A nullable value is written as a 0 marker, or a 1 marker followed by the value.
private inline fun <T> Parcel.writeNullable(value: T?, write: Parcel.(T) -> Unit) {
    // A null value costs one int, and a present one costs a marker plus whatever write emits. The
    // lambda runs with the Parcel as its receiver, so callers write through `this`.
    if (value == null) {
        writeInt(0)
    } else {
        writeInt(1)
        write(value)
    }
}

/**
 * Any non-zero marker counts as present. The Parcel is passed as both receiver and argument, which
 * is why callers refer to it as this, it or a named parameter.
 */
private inline fun <T> Parcel.readNullable(read: Parcel.(Parcel) -> T): T? {
    return if (readInt() == 0) null else read(this)
}

/**
 * Example: null is written as [0], and 5 is written as [1, 5].
 */
private fun Parcel.writeNullableInt(value: Int?) {
    if (value == null) {
        writeInt(0)
    } else {
        writeInt(1)
        writeInt(value)
    }
}

/**
 * Reads the marker, and then reads the value only when the marker is non-zero, mirroring
 * writeNullableInt.
 */
private fun Parcel.readNullableInt(): Int? {
    return if (readInt() == 0) null else readInt()
}

/**
 * Writes the count first and then each item in iteration order. readList depends on that count to
 * know how many items to read.
 */
private inline fun <T> Parcel.writeSizeAndIterate(items: Collection<T>, write: Parcel.(T) -> Unit) {
    writeInt(items.size)
    for (item in items) {
        write(item)
    }
}

/**
 * The size read from the parcel both sets the ArrayList capacity and drives the loop. A size of 0
 * gives an empty list.
 */
private inline fun <T> Parcel.readList(read: Parcel.() -> T): List<T> {
    val size = readInt()
    val list = ArrayList<T>(size)
    repeat(size) {
        list.add(read())
    }
    return list
}

/**
 * Writes the entry count, then for each entry its key followed by its value, in the map's
 * iteration order.
 */
private inline fun <K, V> Parcel.writeMap(
    map: Map<K, V>,
    writeKey: (Parcel, K) -> Unit,
    writeValue: (Parcel, V) -> Unit,
) {
    writeInt(map.size)
    for ((key, value) in map) {
        writeKey(this, key)
        writeValue(this, value)
    }
}

/**
 * Reads back what writeMap wrote. The LinkedHashMap keeps entries in read order, and because the
 * keys came from a Map, none repeat.
 */
private inline fun <K, V> Parcel.readMap(
    readKey: (Parcel) -> K,
    readValue: (Parcel) -> V,
): Map<K, V> {
    val size = readInt()
    val map = LinkedHashMap<K, V>(size)
    repeat(size) {
        map.put(readKey(this), readValue(this))
    }
    return map
}
