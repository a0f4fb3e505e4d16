/*
 * Gathers static helpers exposed to Java through @JvmStatic: pull-parser event checks and
 * attribute readers layered on an XmlElementParser receiver, string-building and hashing
 * shortcuts, and View and ViewMetrics helpers that read display metrics, resources and measured
 * sizes. An instance of the class acts as a SearchView close listener that keeps the default close
 * behaviour, and as a MediaCodecSelector that forwards decoder queries unchanged. The skipping and
 * child-walking helpers expect the parser on an element's start tag and leave it on an end tag, so
 * callers can chain them while walking a document.
 */
package ads

import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.google.android.exoplayer2.mediacodec.MediaCodecInfo
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.MutablePropertyReference1Impl
import kotlin.jvm.internal.ReflectionFactory
import kotlin.reflect.KMutableProperty1
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import kotlin.math.floor

class XmlViewUtils() : SearchView.OnCloseListener,
    MediaCodecSelector {
    /**
     * Both arguments are ignored; this only delegates to the no-argument constructor.
     */
    constructor(
        source: Any?,
        flag: Boolean,
    ) : this()

    @Throws(MediaCodecUtil.DecoderQueryException::class)
    override fun getDecoderInfos(
        mimeType: String,
        requiresSecureDecoder: Boolean,
        requiresTunnelingDecoder: Boolean,
    ): List<MediaCodecInfo> {
        // All three flags are forwarded unchanged, so the list is whatever MediaCodecUtil reports,
        // and its DecoderQueryException propagates to the caller.
        return MediaCodecUtil.getDecoderInfos(mimeType, requiresSecureDecoder, requiresTunnelingDecoder)
    }

    /**
     * Returning false leaves SearchView's default close handling, which clears the query and
     * dismisses the view, in effect.
     */
    override fun onClose(): Boolean = false

    companion object {
        /**
         * Each of these three properties inspects the parser's current event without advancing it.
         */
        @JvmStatic
        inline val XmlPullParser.isStartTag: Boolean
            get() = eventType == XmlPullParser.START_TAG

        @JvmStatic
        inline val XmlPullParser.isEndTag: Boolean
            get() = eventType == XmlPullParser.END_TAG

        @JvmStatic
        inline val XmlPullParser.isEndDocument: Boolean
            get() = eventType == XmlPullParser.END_DOCUMENT

        /**
         * A time equal to durationNanos already counts as finished: a duration of 500 and a time
         * of 500 give true.
         */
        @JvmStatic
        fun androidx.compose.animation.core.Animation<*, *>.isFinishedAt(time: Long): Boolean = time >= durationNanos

        /**
         * The state check fails unless the parser sits on a start tag, so skipping always begins
         * at an element's opening before skipToEndTag takes over.
         */
        @JvmStatic
        fun xml.XmlElementParser<*>.skipCurrentElement(parser: XmlPullParser) {
            validation.Assertions.checkState("Can't skip. expected start tag.", isStartTag(parser))
            skipToEndTag(parser)
        }

        // Advances until the end tag that closes the current element, tracking nesting depth.
        @JvmStatic
        fun xml.XmlElementParser<*>.skipSubtree(parser: XmlPullParser) {
            // Depth starts at 1 because the parser is expected on the element's start tag. For
            // <a><b/></a> starting at a, b's start raises depth to 2, b's end lowers it to 1, and
            // a's end lowers it to 0, which stops the loop on a's end tag. Reaching the end of the
            // document first throws instead of looping forever.
            var depth = 1
            while (depth != 0) {
                parser.next()
                when {
                    isEndDocument(parser) -> {
                        if (depth > 0) {
                            throw XmlPullParserException("XML END tag is missing.")
                        }
                    }
                    isStartTag(parser) -> depth++
                    isEndTag(parser) -> depth--
                }
            }
        }

        // Runs the handler whose name matches each child start tag; unmatched children are skipped.
        @JvmStatic
        fun xml.XmlElementParser<*>.processChildTags(
            parser: XmlPullParser,
            vararg pairs: Pair<String, () -> Unit>,
        ) {
            // The loop stops at the first END_TAG that next returns directly. Each handler, and
            // skip, must therefore consume its child through that child's own end tag, or that tag
            // would end the walk early. Text and other events between children are ignored.
            while (parser.next() != XmlPullParser.END_TAG) {
                when {
                    isEndDocument(parser) -> throw XmlPullParserException("XML END tag is missing.")
                    isStartTag(parser) -> {
                        // When names are duplicated, only the first matching pair runs.
                        val pair = pairs.find { it.first == parser.name }
                        if (pair != null) {
                            pair.second.invoke()
                        } else {
                            skip(parser)
                        }
                    }
                }
            }
        }

        /**
         * Parsing is strict: "12" gives 12, while "1.5", "" or an absent attribute give null.
         */
        @JvmStatic
        fun xml.XmlElementParser<*>.getIntAttribute(
            parser: XmlPullParser,
            attributeName: String,
        ): Int? = getStringAttributeValue(parser, attributeName)?.toIntOrNull()

        /**
         * The default is used only when getIntegerAttributeValue returns null.
         */
        @JvmStatic
        fun xml.XmlElementParser<*>.getIntAttributeOrDefault(
            parser: XmlPullParser,
            attributeName: String,
            defaultValue: Int,
        ): Int = getIntegerAttributeValue(parser, attributeName) ?: defaultValue

        /**
         * Forms such as "1.5" or "2" parse, and anything unparsable yields null.
         */
        @JvmStatic
        fun xml.XmlElementParser<*>.getFloatAttribute(
            parser: XmlPullParser,
            attributeName: String,
        ): Float? = getStringAttributeValue(parser, attributeName)?.toFloatOrNull()

        @JvmStatic
        fun xml.XmlElementParser<*>.getFloatAttributeOrDefault(
            parser: XmlPullParser,
            attributeName: String,
            defaultValue: Float,
        ): Float = getFloatAttributeValue(parser, attributeName) ?: defaultValue

        /**
         * Advances one event. On TEXT it trims the text and moves to the following tag, so <a> hi
         * </a> yields "hi" with the parser on </a>. On an empty element it returns null, leaving
         * the parser on the event it advanced to.
         */
        @JvmStatic
        fun XmlPullParser.readText(): String? {
            return if (next() == XmlPullParser.TEXT) {
                val response = text?.trim()
                // nextTag throws XmlPullParserException if anything other than whitespace and then
                // a tag follows the text.
                nextTag()
                response
            } else {
                null
            }
        }

        /**
         * Only lowercase "true" and "false" match directly. Any other value is read as an integer,
         * where only positive numbers mean true: "1" gives true, "0" or "-3" give false, and
         * "TRUE" or "yes" give null.
         */
        @JvmStatic
        fun xml.XmlElementParser<*>.getBooleanAttribute(
            parser: XmlPullParser,
            attributeName: String,
        ): Boolean? {
            val value = getStringAttributeValue(parser, attributeName) ?: return null

            return when (value) {
                "true" -> true
                "false" -> false
                else -> value.toIntOrNull()?.let { it > 0 }
            }
        }

        /**
         * The default applies only when getBooleanAttributeValue returns null.
         */
        @JvmStatic
        fun xml.XmlElementParser<*>.getBooleanAttributeOrDefault(
            parser: XmlPullParser,
            attributeName: String,
            defaultValue: Boolean,
        ): Boolean = getBooleanAttributeValue(parser, attributeName) ?: defaultValue

        /**
         * Scans attributes in index order and returns the first exact name match, trimmed; when
         * nothing matches, the result is null.
         */
        @JvmStatic
        fun findAttributeValue(parser: XmlPullParser, attributeName: String): String? {
            for (i in 0 until parser.attributeCount) {
                if (parser.getAttributeName(i) == attributeName) {
                    return parser.getAttributeValue(i)?.trim()
                }
            }
            return null
        }

        @JvmStatic
        fun xml.XmlElementParser<*>.getAttributeOrDefault(
            parser: XmlPullParser,
            attributeName: String,
            fallback: String,
        ): String = getStringAttributeValue(parser, attributeName) ?: fallback

        /**
         * Adds the float's raw IEEE bit pattern to the hash and then multiplies; any Int overflow
         * wraps without an error.
         */
        @JvmStatic
        fun floatHashStep(value: Float, hash: Int, multiplier: Int): Int =
            (value.toBits() + hash) * multiplier

        /**
         * A null value becomes the string "null", so lengthPlus(null, 2) returns 6.
         */
        @JvmStatic
        fun lengthPlus(value: String?, extra: Int): Int = value.toString().length + extra

        /**
         * Wraps the owner, name, signature and flags in a MutablePropertyReference1Impl and lets
         * the factory produce the KMutableProperty1 from it.
         */
        @JvmStatic
        fun mutableProperty(
            owner: Class<*>?,
            name: String?,
            signature: String?,
            flags: Int,
            factory: ReflectionFactory,
        ): KMutableProperty1<*, *> = factory.mutableProperty1(MutablePropertyReference1Impl(owner, name, signature, flags))

        /**
         * The capacity only presizes the buffer, which grows as needed, and a negative capacity
         * throws NegativeArraySizeException. Null parts are appended as "null".
         */
        @JvmStatic
        fun concatWithCapacity(capacity: Int, first: String?, second: String?): String =
            StringBuilder(capacity).append(first).append(second).toString()

        @JvmStatic
        fun concatFourWithCapacity(
            capacity: Int,
            first: String?,
            second: String?,
            third: String?,
            fourth: String?,
        ): String = StringBuilder(capacity).append(first).append(second).append(third).append(fourth).toString()

        /**
         * Null operands are rendered as "null", so concat(null, "x") gives "nullx".
         */
        @JvmStatic
        fun concat(first: String?, second: String?): String = first + second

        /**
         * Mutates the receiver and returns its whole contents, not just the appended part: a
         * builder holding "id" given 7 and ':' returns "id7:".
         */
        @JvmStatic
        fun StringBuilder.appendIntAndChar(value: Int, suffix: Char): String {
            append(value)
            append(suffix)
            return toString()
        }

        /**
         * Like appendIntAndChar, this returns the full builder text after appending both strings,
         * with null rendered as "null".
         */
        @JvmStatic
        fun StringBuilder.appendPair(first: String?, second: String?): String {
            append(first)
            append(second)
            return toString()
        }

        @JvmStatic
        fun builderOf(first: String?, second: String?): StringBuilder =
            StringBuilder().append(first).append(second)


        /**
         * Always throws NullPointerException, and all three arguments are ignored.
         */
        @JvmStatic
        fun throwNullPointer(first: Int, second: Int, type: Class<*>?) {
            throw NullPointerException()
        }


        /**
         * Joins the prefix and the message into one string before passing it, together with the
         * thread, to a_2.c.
         */
        @JvmStatic
        fun logForThread(prefix: String, message: String, thread: Thread) {
            com.igaworks.ssp.common.p.n.a_2.c(thread, StringBuilder(prefix).append(message).toString())
        }

        @JvmStatic
        fun joinWithBuilder(first: String, second: String): String =
            StringBuilder(first).append(second).toString()

        /**
         * Returns null when ContextCompat finds no drawable, unlike getDrawable further down,
         * which throws.
         */
        @JvmStatic
        fun View.getDrawableCompat(resId: Int): Drawable? = ContextCompat.getDrawable(context, resId)

        @JvmStatic
        fun View.getDisplayMetrics(): DisplayMetrics = context.resources.displayMetrics

        /**
         * Places the view at its measured size, so the view must be measured first: left 10, top
         * 20 and a measured size of 100x50 give right 110 and bottom 70.
         */
        @JvmStatic
        fun ViewMetrics.layoutAt(view: View, left: Int, top: Int) {
            view.layout(left, top, view.measuredWidth + left, view.measuredHeight + top)
        }

        /**
         * Adding 0.5 before flooring rounds half up to whole dp: 100 px at density 3 gives 33.33 +
         * 0.5, which floors to 33.
         */
        @JvmStatic
        fun ViewMetrics.toDp(view: View, px: Float): Float = floor(px / getDisplayMetrics(view).density + 0.5f)

        @JvmStatic
        fun ViewMetrics.getScreenWidthPx(view: View): Int = getDisplayMetrics(view).widthPixels

        @JvmStatic
        fun View.getDimensionPx(resId: Int): Int = context.resources.getDimensionPixelSize(resId)

        /**
         * Floors dp times density: 10 dp at density 2.625 gives 26.25, which floors to 26.0.
         */
        @JvmStatic
        fun ViewMetrics.dpToPxFloat(view: View, dp: Float): Float =
            floor(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getDisplayMetrics(view)))

        /**
         * Only GONE collapses the width to 0; an INVISIBLE view still reports its measured width.
         */
        @JvmStatic
        fun View.getMeasuredWidthOrZero(): Int = if (visibility == View.GONE) 0 else measuredWidth

        @JvmStatic
        fun View.getColorCompat(resId: Int): Int = ContextCompat.getColor(context, resId)

        /**
         * The extras are ignored, and creation goes straight to create(modelClass).
         */
        @JvmStatic
        fun <T : ViewModel> ViewModelProvider.Factory.createWithExtras(
            modelClass: Class<T>,
            extras: CreationExtras,
        ): T = create(modelClass)

        /**
         * Always throws UnsupportedOperationException, whatever class is passed.
         */
        @JvmStatic
        fun rejectCreate(modelClass: Class<*>) {
            throw UnsupportedOperationException("Factory.create(String) is unsupported.  This Factory requires `CreationExtras` to be passed into `create` method.")
        }

        /**
         * Passes the pixel width from getScreenWidthPx through the receiver's convertPxToDp.
         */
        @JvmStatic
        fun ViewMetrics.getScreenWidthDp(view: View): Float = convertPxToDp(view, getScreenWidthPx(view).toFloat())

        /**
         * Uses the same floor as dpToPxFloat and then converts to Int: 10 dp at density 2.625
         * gives 26.
         */
        @JvmStatic
        fun ViewMetrics.dpToPx(view: View, dp: Float): Int =
            floor(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getDisplayMetrics(view))).toInt()

        @JvmStatic
        fun View.getString(resId: Int): String = context.getString(resId)

        @JvmStatic
        fun View.getMeasuredHeightOrZero(): Int = if (visibility == View.GONE) 0 else measuredHeight
        // The ViewMetrics members' bodies that RewardVideoPreventLeaveView delegates to.
        @JvmStatic
        fun pxToDp(metrics: ViewMetrics, view: View, dp: Float): Float = dp * metrics.getDisplayMetrics(view).density

        /**
         * Divides the value by density, so 90 at density 3 gives 30; pxToDp just above multiplies
         * by density instead.
         */
        @JvmStatic
        fun dpToPxFloor(metrics: ViewMetrics, view: View, px: Float): Float = px / metrics.getDisplayMetrics(view).density

        /**
         * Rounds the density to one decimal place: 2.625 becomes 26.25, rounds to 26, and is then
         * divided back to 2.6.
         */
        @JvmStatic
        fun getRoundedScale(metrics: ViewMetrics, view: View): Float =
            Math.round(metrics.getDisplayMetrics(view).density * 10f) / 10f

        @JvmStatic
        fun getScreenWidth(metrics: ViewMetrics, view: View): Int = metrics.getDisplayMetrics(view).widthPixels

        /**
         * Returns the laid-out height, which stays 0 until the view has gone through a layout
         * pass.
         */
        @JvmStatic
        fun getVisibleHeight(view: View): Int = view.height

        @JvmStatic
        fun getVisibleWidth(view: View): Int = view.width

        /**
         * Rounds to the nearest whole pixel, whereas dpToPx floors.
         */
        @JvmStatic
        fun dpToPxInt(metrics: ViewMetrics, view: View, dp: Float): Int = Math.round(metrics.convertDpToPx(view, dp))

        @JvmStatic
        fun getDimensionPixelSize(view: View, resId: Int): Int = view.resources.getDimensionPixelSize(resId)

        /**
         * The !! turns a missing drawable into a NullPointerException.
         */
        @JvmStatic
        fun getDrawable(view: View, resId: Int): Drawable = ContextCompat.getDrawable(view.context, resId)!!

        @JvmStatic
        fun getColor(view: View, resId: Int): Int = ContextCompat.getColor(view.context, resId)

        @JvmStatic
        fun getStringRes(view: View, resId: Int): String = view.context.getString(resId)

        /**
         * The JVM name keeps this apart from the View extension getDisplayMetrics above, which
         * compiles to the same static signature.
         */
        @JvmStatic
        @JvmName("getDisplayMetricsOf")
        fun getDisplayMetrics(view: View): DisplayMetrics = view.context.resources.displayMetrics

        /**
         * Uses the same arithmetic as layoutAt: the right and bottom edges are the left and top
         * edges plus the measured width and height.
         */
        @JvmStatic
        fun layoutView(metrics: ViewMetrics, view: View, left: Int, top: Int) {
            view.layout(left, top, view.measuredWidth + left, view.measuredHeight + top)
        }
    }
}
