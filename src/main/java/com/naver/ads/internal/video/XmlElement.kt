/*
 * Turns an XML subtree into a tree of XmlElement nodes. The parser recurses once per nested start
 * tag. Each node can be written to and read from a Parcel with the same recursive layout, and
 * toString turns it back into markup. A node keeps its text value only when it has no child
 * elements.
 */
package com.naver.ads.internal.video

import android.os.Parcel
import android.os.Parcelable
import xml.XmlElementParser
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

data class XmlElement(
    val name: String,
    val value: String?,
    val attributes: Map<String, String>,
    val child: List<XmlElement>
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * The layout is the name, the value, the attribute count followed by key/value pairs, then the
     * child count followed by each child in this same layout. createFromParcel reads exactly this
     * sequence.
     */
    override fun writeToParcel(dest: Parcel, flags: Int): Unit = with(dest) {
        writeString(name)
        writeString(value)
        writeInt(attributes.size)
        for ((key, value) in attributes) {
            writeString(key)
            writeString(value)
        }
        writeInt(child.size)
        for (element in child) {
            element.writeToParcel(dest, flags)
        }
    }

    override fun toString(): String {
        // For example, attributes a=1 and b=2 become a="1" b="2".
        val stringAttributes = attributes.entries.joinToString(" ") { "${it.key}=\"${it.value}\"" }
        val stringChildren = if (child.isNotEmpty()) {
            child.joinToString(separator = "") {
                it.toString()
            }
        } else {
            // The text value is shown as CDATA only when there are no children. A value of ""
            // still gives "<![CDATA[]]>", which is not blank, so the element gets a full open and
            // close tag pair.
            value?.let { "<![CDATA[$it]]>" } ?: ""
        }

        val statTagName = if (stringAttributes.isNotBlank()) {
            "$name $stringAttributes"
        } else {
            name
        }

        // Example: name Tag, no attributes, a null value and no children give "<Tag/>". The same
        // element with value x gives "<Tag><![CDATA[x]]></Tag>".
        return if (stringChildren.isNotBlank()) {
            "<$statTagName>$stringChildren</$name>"
        } else {
            "<$statTagName/>"
        }
    }

    internal object XmlElementCreator : Parcelable.Creator<XmlElement> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(source: Parcel): XmlElement = with(source) {
            val name = readString()
            val value = readString()
            val attributeCount = readInt()
            // Entries are restored exactly as written, nulls included.
            val attributes = LinkedHashMap<String?, String?>(attributeCount)
            repeat(attributeCount) {
                attributes[readString()] = readString()
            }
            val childCount = readInt()
            val children = ArrayList<XmlElement>(childCount)
            repeat(childCount) {
                // Each nested child is read recursively through CREATOR, which uses the same
                // layout that writeToParcel produced.
                children.add(CREATOR.createFromParcel(source))
            }
            // checkNotNull throws IllegalStateException if the name reads back as null.
            XmlElement(
                name = checkNotNull(name),
                value = value,
                attributes = attributes as Map<String, String>,
                child = children
            )
        }

        override fun newArray(size: Int): Array<XmlElement?> {
            return arrayOfNulls(size)
        }
    }

    companion object : XmlElementParser<XmlElement> {
        @JvmField
        val CREATOR: Parcelable.Creator<XmlElement> = XmlElementCreator

        @JvmStatic
        override fun createFromXmlPullParser(xpp: XmlPullParser): XmlElement {
            val name = xpp.name
            val attributes = mutableMapOf<String, String>()
            var hasChild = false
            val children = mutableListOf<XmlElement>()
            var value: String? = null

            val xppAttributeCount = xpp.attributeCount
            if (xppAttributeCount > 0) {
                repeat(xppAttributeCount) { i ->
                    attributes[xpp.getAttributeName(i)] = xpp.getAttributeValue(i).trim()
                }
            }

            // The recursive call uses up each child's END_TAG, so this loop stops only at this
            // element's own end tag.
            while (xpp.next() != XmlPullParser.END_TAG) {
                when {
                    xpp.eventType == XmlPullParser.END_DOCUMENT -> throw XmlPullParserException("XML END tag is missing.")
                    xpp.eventType == XmlPullParser.START_TAG -> {
                        hasChild = true
                        children.add(createFromXmlPullParser(xpp))
                    }
                    xpp.eventType == XmlPullParser.TEXT -> {
                        // Each TEXT event replaces the previous value, so only the last trimmed
                        // text segment remains.
                        value = xpp.text?.trim()
                    }
                }
            }

            return XmlElement(
                name = name,
                value = if (hasChild) null else value,
                attributes = attributes,
                child = children,
            )
        }
    }
}
