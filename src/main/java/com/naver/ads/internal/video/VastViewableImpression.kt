/*
 * Holds the text contents of the Viewable, NotViewable and ViewUndetermined elements in three
 * string lists. The companion parser fills these lists from an XmlPullParser, and the class can be
 * passed through a Parcel. writeToParcel writes the three lists in a fixed order, and
 * ViewableImpressionCreator reads them back in that same order, so the two must always change
 * together.
 */
package com.naver.ads.internal.video

import android.os.Parcel
import android.os.Parcelable
import xml.XmlElementParser
import com.naver.ads.video.vast.raw.ViewableImpression
import org.xmlpull.v1.XmlPullParser

data class VastViewableImpression(
    override val viewable: List<String>,
    override val notViewable: List<String>,
    override val viewUndetermined: List<String>
) : ViewableImpression {
    override fun describeContents(): Int = 0

    /**
     * This write order must match the read order in createFromParcel. A swap here would silently
     * put each list's values into the wrong property.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(viewable)
        dest.writeStringList(notViewable)
        dest.writeStringList(viewUndetermined)
    }

    override fun toString(): String =
        "ViewableImpressionImpl(viewable=$viewable, notViewable=$notViewable, viewUndetermined=$viewUndetermined)"

    internal object ViewableImpressionCreator : Parcelable.Creator<VastViewableImpression> {
        /**
         * checkNotNull throws IllegalStateException if a list reads back as null. The writer never
         * passes null, because all three properties are non-null lists.
         */
        override fun createFromParcel(source: Parcel) =
            VastViewableImpression(
                viewable = checkNotNull(source.createStringArrayList()),
                notViewable = checkNotNull(source.createStringArrayList()),
                viewUndetermined = checkNotNull(source.createStringArrayList())
            )

        override fun newArray(size: Int): Array<VastViewableImpression?> = arrayOfNulls(size)
    }

    companion object : XmlElementParser<VastViewableImpression> {
        const val VIEWABLE_TAG = "Viewable"
        const val NOT_VIEWABLE_TAG = "NotViewable"
        const val VIEW_UNDETERMINED_TAG = "ViewUndetermined"

        @JvmField
        val CREATOR: Parcelable.Creator<VastViewableImpression> = ViewableImpressionCreator

        @JvmStatic
        override fun createFromXmlPullParser(xpp: XmlPullParser): VastViewableImpression {
            val viewableItems: MutableList<String> = mutableListOf()
            val notViewableItems: MutableList<String> = mutableListOf()
            val viewUndeterminedItems: MutableList<String> = mutableListOf()
            // Each handler call appends the element's content only when getContent returns
            // non-null. Repeated tags of one kind therefore add up in document order, and null
            // results are dropped.
            xpp.parseElements(
                VIEWABLE_TAG to {
                    xpp.getContent()?.let { viewableItems.add(it) }
                },
                NOT_VIEWABLE_TAG to {
                    xpp.getContent()?.let { notViewableItems.add(it) }
                },
                VIEW_UNDETERMINED_TAG to {
                    xpp.getContent()?.let { viewUndeterminedItems.add(it) }
                }
            )

            // A list stays empty when no matching element is found, so the object is never built
            // with nulls.
            return VastViewableImpression(
                viewable = viewableItems,
                notViewable = notViewableItems,
                viewUndetermined = viewUndeterminedItems
            )
        }
    }
}
