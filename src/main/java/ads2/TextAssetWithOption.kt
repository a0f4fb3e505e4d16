package ads2

import android.content.Context

/**
 * A text asset with its display options (label text and highlight background colors); written from
 * its implementations StyledLabelOption and DefaultLabelOption.
 */
interface TextAssetWithOption {
    val text: String

    val highlightedBgColor: Int?
        get() = null

    val highlightedBgColorInDarkTheme: Int?
        get() = null

    fun getHighlightedBgColor(context: Context): Int? = null
}
