/*
 * Declares the read-only shape of a resolved companion creative. It adds size, rendering and slot
 * values to the shared creative values, and nests two enums whose parse helpers turn a string into
 * a constant by case-insensitive name match, giving null for a null or unmatched string. width,
 * height and renderingMode are non-null, while the asset, expanded and other optional values are
 * nullable, so an absent value stays distinct from zero.
 */
package com.naver.ads.video.vast

import resource.ResolvedResources

interface ResolvedCompanion : ResolvedCreative, ResolvedResources {

    val required: Required?
    val width: Int
    val height: Int
    val renderingMode: RenderingMode
    val assetWidth: Int?
    val assetHeight: Int?
    val expandedWidth: Int?
    val expandedHeight: Int?
    val adSlotId: String?
    val xmlEncoded: Boolean?
    val altText: String?

    enum class Required {
        ALL, ANY, NONE;

        companion object {
            // Case-insensitive lookup by name; null when nothing matches.
            @JvmStatic
            fun parse(value: String?): Required? = values().find { it.name.equals(value, ignoreCase = true) }
        }
    }

    enum class RenderingMode {
        DEFAULT, END_CARD, CONCURRENT;

        companion object {
            // Case-insensitive lookup by name; null when nothing matches.
            @JvmStatic
            fun parse(value: String?): RenderingMode? = values().find { it.name.equals(value, ignoreCase = true) }
        }
    }
}
