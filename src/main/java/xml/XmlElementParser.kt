/*
 * Supplies element readers over an XmlPullParser: implementers write createFromXmlPullParser, and
 * the default members walk events and read typed attributes. The walking helpers start on an
 * element's start tag and leave the parser on its matching end tag, so handlers passed to
 * parseElements can nest readers and return control cleanly. Typed attribute readers build on the
 * string lookup and turn absent or unparsable text into null or the default.
 */
package xml

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

/**
 * Written from its callers: reads one element of an XML document (a VAST element) into a value.
 * The helpers are called both as functions taking the parser and as extensions on it; both forms
 * share one implementation. Semantics follow the helpers kept in ads.XmlViewUtils.
 */
interface XmlElementParser<T> {

    /**
     * The one member without a body; parse and PARSER both route here.
     */
    fun createFromXmlPullParser(xpp: XmlPullParser): T

    /** The parser itself, for callers that write `Type.PARSER.parse(xpp)`. */
    val PARSER: XmlElementParser<T> get() = this

    fun parse(xpp: XmlPullParser): T = createFromXmlPullParser(xpp)

    fun isStartTag(parser: XmlPullParser): Boolean = parser.eventType == XmlPullParser.START_TAG

    fun isEndTag(parser: XmlPullParser): Boolean = parser.eventType == XmlPullParser.END_TAG

    fun isEndDocument(parser: XmlPullParser): Boolean = parser.eventType == XmlPullParser.END_DOCUMENT

    /** Skips the current element with all its children, leaving the parser on its end tag. */
    fun skip(parser: XmlPullParser) {
        // skipToEndTag counts depth from 1, which only fits a position on a start tag; from
        // anywhere else it would stop on the wrong end tag.
        if (!isStartTag(parser)) throw IllegalStateException("Can't skip. expected start tag.")
        skipToEndTag(parser)
    }

    /**
     * This extension would compile to the same JVM signature as skip(parser), so it needs its own
     * JvmName, as does each extension below.
     */
    @Suppress("INAPPLICABLE_JVM_NAME") @JvmName("skipExt")
    fun XmlPullParser.skip() = skip(this)

    fun skipToEndTag(parser: XmlPullParser) {
        // Trace for <a><b/></a> started on <a>: <b> raises depth to 2, </b> drops it to 1, </a> to
        // 0, leaving the parser on </a>; text events leave depth alone.
        var depth = 1
        while (depth != 0) {
            parser.next()
            when {
                isEndDocument(parser) -> throw XmlPullParserException("XML END tag is missing.")
                isStartTag(parser) -> depth++
                isEndTag(parser) -> depth--
            }
        }
    }

    /** Runs the handler named after each child element; other children are skipped. */
    fun parseElements(parser: XmlPullParser, vararg pairs: Pair<String, () -> Unit>) {
        // Starts on the parent's start tag and ends on its end tag. Each handler must leave the
        // parser on its child's end tag; otherwise next() steps into the child, whose end tag ends
        // this loop too early.
        while (parser.next() != XmlPullParser.END_TAG) {
            when {
                isEndDocument(parser) -> throw XmlPullParserException("XML END tag is missing.")
                isStartTag(parser) -> {
                    // Names are compared exactly, and a name listed twice runs only its first
                    // pair.
                    val pair = pairs.find { it.first == parser.name }
                    if (pair != null) pair.second.invoke() else skip(parser)
                }
            }
        }
    }

    @Suppress("INAPPLICABLE_JVM_NAME") @JvmName("parseElementsExt")
    fun XmlPullParser.parseElements(vararg pairs: Pair<String, () -> Unit>) = parseElements(this, *pairs)

    /** The trimmed text of the current element, or null when it has none; ends on its end tag. */
    fun getContent(parser: XmlPullParser): String? {
        var text: String? = null
        // Trace for <a>x<b/>y</a>: text is "x", nextTag stops on <b>, skip moves to </b> and
        // skipToEndTag to </a>, so "x" is returned and "y" dropped; for <a/> next() lands on the
        // end tag and null comes back.
        if (parser.next() == XmlPullParser.TEXT) {
            text = parser.text?.trim()
            parser.nextTag()
        }
        if (isStartTag(parser)) {
            skip(parser)
            skipToEndTag(parser)
        } else if (parser.eventType != XmlPullParser.END_TAG) skipToEndTag(parser)
        return text?.takeIf { it.isNotEmpty() }
    }

    @Suppress("INAPPLICABLE_JVM_NAME") @JvmName("getContentExt")
    fun XmlPullParser.getContent(): String? = getContent(this)

    fun getStringAttributeValue(parser: XmlPullParser, attributeName: String): String? =
        parser.getAttributeValue(null, attributeName)

    fun getStringAttributeValue(parser: XmlPullParser, attributeName: String, defaultValue: String): String =
        getStringAttributeValue(parser, attributeName) ?: defaultValue

    @Suppress("INAPPLICABLE_JVM_NAME") @JvmName("getStringAttributeValueExt")
    fun XmlPullParser.getStringAttributeValue(attributeName: String): String? = getStringAttributeValue(this, attributeName)

    @Suppress("INAPPLICABLE_JVM_NAME") @JvmName("getStringAttributeValueExt")
    fun XmlPullParser.getStringAttributeValue(attributeName: String, defaultValue: String): String =
        getStringAttributeValue(this, attributeName, defaultValue)

    /**
     * Trims first, so " 42 " reads 42; empty, non-numeric or out-of-Int-range text gives null.
     */
    fun getIntegerAttributeValue(parser: XmlPullParser, attributeName: String): Int? =
        getStringAttributeValue(parser, attributeName)?.trim()?.toIntOrNull()

    fun getIntegerAttributeValue(parser: XmlPullParser, attributeName: String, defaultValue: Int): Int =
        getIntegerAttributeValue(parser, attributeName) ?: defaultValue

    @Suppress("INAPPLICABLE_JVM_NAME") @JvmName("getIntegerAttributeValueExt")
    fun XmlPullParser.getIntegerAttributeValue(attributeName: String): Int? = getIntegerAttributeValue(this, attributeName)

    @Suppress("INAPPLICABLE_JVM_NAME") @JvmName("getIntegerAttributeValueExt")
    fun XmlPullParser.getIntegerAttributeValue(attributeName: String, defaultValue: Int): Int =
        getIntegerAttributeValue(this, attributeName, defaultValue)

    fun getFloatAttributeValue(parser: XmlPullParser, attributeName: String): Float? =
        getStringAttributeValue(parser, attributeName)?.trim()?.toFloatOrNull()

    fun getFloatAttributeValue(parser: XmlPullParser, attributeName: String, defaultValue: Float): Float =
        getFloatAttributeValue(parser, attributeName) ?: defaultValue

    /**
     * Case is ignored after trimming: "TRUE" and "1" are true, "0" is false, and anything else,
     * such as "yes", is null.
     */
    fun getBooleanAttributeValue(parser: XmlPullParser, attributeName: String): Boolean? =
        when (getStringAttributeValue(parser, attributeName)?.trim()?.lowercase()) {
            "true", "1" -> true
            "false", "0" -> false
            else -> null
        }

    fun getBooleanAttributeValue(parser: XmlPullParser, attributeName: String, defaultValue: Boolean): Boolean =
        getBooleanAttributeValue(parser, attributeName) ?: defaultValue

    @Suppress("INAPPLICABLE_JVM_NAME") @JvmName("getBooleanAttributeValueExt")
    fun XmlPullParser.getBooleanAttributeValue(attributeName: String): Boolean? = getBooleanAttributeValue(this, attributeName)

    @Suppress("INAPPLICABLE_JVM_NAME") @JvmName("getBooleanAttributeValueExt")
    fun XmlPullParser.getBooleanAttributeValue(attributeName: String, defaultValue: Boolean): Boolean =
        getBooleanAttributeValue(this, attributeName, defaultValue)
}
