package app.ui.click

import app.friend.ui.ArticleDetailListItem2
import app.friend.ui.PlayerEventSink
import dispatch.CreativeElement
import dispatch.DefaultDispatcher
import dispatch.EventLog
import prefs.SharedPreferencesHolder
import imaging.CircleCropTransformation
import metadata.CacheMetadata
import metadata.MapCacheMetadata

import androidx.compose.animation.core.K_2
import androidx.compose.animation.core.i_2
import androidx.compose.foundation.layout.m_2
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.W_2
import androidx.compose.ui.d_2
import androidx.compose.ui.graphics.B_2
import androidx.compose.ui.graphics.o_2
import androidx.compose.ui.layout.A_2
import androidx.compose.ui.layout.C_2
import androidx.compose.ui.platform.InspectableValueKt
import androidx.compose.ui.platform.n0_2

import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.BaseRequestOptions
import com.google.firebase.encoders.proto.a_2.a_3

import kotlin.jvm.internal.l_2

import java.nio.ByteBuffer
import java.util.TreeMap

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * apply wraps each CreativeElement in an ArticleDetailListItem2. The constructor arguments are not
 * stored.
 */
public class MiscHelpers : DefaultDispatcher.AlertDialogBuilder<Any>, com.google.common.base.b_2<CreativeElement, ArticleDetailListItem2>
{
    public constructor(publicEnforcer: PlayerEventSink.AlertDialogBuilder, publicPrivate: Int, idx: Int)

    public constructor()

    override fun apply(newContent: CreativeElement): ArticleDetailListItem2
    {
        return ArticleDetailListItem2(newContent)
    }
    
    /**
     * Throws ClassCastException when owner is not a PlayerEventSink.
     */
    override fun invoke(owner: Any): Unit = (owner as PlayerEventSink).notifySecondary()
    
    public companion object
    {
        public fun builderConcat(first: String,
                                 second: String, third: String):
                java.lang.StringBuilder
        {
            // Returns the builder instead of a String so callers can keep appending.
            return java.lang.StringBuilder(first).append(second).append(third)
        }
        
        public fun concatStringInt(s: String, int: Int): String
        {
            return java.lang.StringBuilder(s).append(int).toString()
        }
        
        public fun concatFive(first: String,
                              int: Int, second: String,
                              int2: Int, third: String): String
        {
            // For example, ("a", 1, "b", 2, "c") gives "a1b2c".
            return java.lang.StringBuilder(first).append(int).append(second).append(int2)
                .append(third).toString()
        }
        
        public fun computeSizeAndroid(one: Int, two: Int, three: Int, four: Int): Int
        {
            // The sum is the value of w(one) plus the other three, added as Int with no overflow
            // check.
            return androidx.datastore.preferences.protobuf.CodedOutputStream.w(one) + two + three +
                   four
        }
        
        public fun computeSerializedSize(one: Int, two: Int, three: Int, four: Int): Int
        {
            // Same sum as computeSizeAndroid, but it uses the com.google.protobuf
            // CodedOutputStream.
            return com.google.protobuf.CodedOutputStream.w(one) + two + three + four
        }
        
        public fun builderWith(first: String, second: Int,
                               third: String): java.lang.StringBuilder
        {
            return java.lang.StringBuilder(first).append(second).append(third)
        }
        
        public fun concatFour(s1: String, numberOfDays: Int, s2: String,
                              index: Int): String
        {
            return java.lang.StringBuilder(s1).append(numberOfDays).append(s2).append(index)
                .toString()
        }
        
        public fun singletonMap(jClass: java.lang.Class<*>, valueDecoder: a_3):
                HashMap<Any?, Any?>
        {
            // The map holds a single class-to-decoder entry. The returned map is mutable.
            val jmap = HashMap<Any?, Any?>()
            jmap[jClass] = valueDecoder
            return jmap
        }
        
        public fun newBuilder(first: String): java.lang.StringBuilder
        {
            return java.lang.StringBuilder().append(first)
        }
        
        public fun logWithPrefix(prefix: String, numberOfDays: Int, message: String)
        {
            // message is passed first. prefix and numberOfDays form the second argument, e.g.
            // "days=" and 3 give "days=3".
            EventLog.warn(message, java.lang.StringBuilder(prefix).append(numberOfDays).toString())
        }
        
        public fun concatLong(first: String, long: Long): String
        {
            return java.lang.StringBuilder(first).append(long).toString()
        }
        
        public fun hashPair(key: String,
                            keyHashCode: Int, valueHashCode: Int): Int
        {
            // For example, "a".hashCode() is 97, so with 3 and 2 the result is (97 + 3) × 2 = 200.
            // Overflow wraps silently.
            return (key.hashCode() + keyHashCode) * valueHashCode
        }
        
        public fun writeSizeAndIterate(list: List<Any?>, out: android.os.Parcel):
                Iterator<Any?>
        {
            // The count is written before any element. The caller must then write every element
            // from the returned iterator, in order, so a reader sees the size first.
            out.writeInt(list.size)
            return list.iterator()
        }
        
        public fun putPair(map: HashMap<Any?, Any?>, first: String?,
                           second: Int?, third: Int, fourth: String?)
        {
            // HashMap allows null keys. If first equals fourth, the second put overwrites the
            // first, leaving third under that key.
            map[first] = second
            map[fourth] = third
        }
        
        public fun appendStringAndChar(sb: java.lang.StringBuilder,
                                       string: String, char: Char): String
        {
            // Mutates sb, so the result includes sb's earlier content.
            sb.append(string)
            sb.append(char)
            return sb.toString()
        }
        
        public fun appendClassName(reflection: l_2,
                                   jClass: java.lang.Class<*>, sb: java.lang.StringBuilder):
                String
        {
            sb.append(reflection.b(jClass))
            return sb.toString()
        }
        
        public fun concatFragment(string: String,
                                  fragment: androidx.fragment.app.Fragment, string2: String):
                String
        {
            return java.lang.StringBuilder(string).append(fragment).append(string2).toString()
        }
        
        // Throws when a value is present where none is expected.
        public fun checkNull(owner: Any?)
        {
            if (owner != null)
            {
                throw ClassCastException()
            }
        }

        public fun anyMatch(element: d_2.b_2, predicate: Function1<Any?, Boolean>): Boolean {
            // The predicate receives the element itself, not a part of it.
            return predicate.invoke(element)
        }

        public fun fail() {
            throw NullPointerException()
        }

        @Throws(JSONException::class)
        public fun <T> parseList(
            array: JSONArray?,
            unmarshaller: Function1<JSONObject, T?>
        ): ArrayList<T> {
            // A null array yields an empty list. Items mapped to null are dropped, so the list can
            // be shorter than the array. A non-object entry makes getJSONObject throw
            // JSONException.
            val list = ArrayList<T>()
            if (array != null) {
                val n = array.length()
                var i = 0
                while (i < n) {
                    val obj: JSONObject = array.getJSONObject(i)
                    val item: T? = unmarshaller.invoke(obj)
                    if (item != null) {
                        list.add(item)
                    }
                    i++
                }
            }
            return list
        }

        public fun parseStringList(array: JSONArray?): ArrayList<String> {
            val list = ArrayList<String>()
            if (array != null) {
                // Adds one entry per index, so the list length equals the array length. optString
                // does not throw on non-string entries.
                val n = array.length()
                var i = 0
                while (i < n) {
                    list.add(array.optString(i))
                    i++
                }
            }
            return list
        }

        public fun parseStringMap(obj: JSONObject?): TreeMap<String, String> {
            // TreeMap keeps keys sorted, so iteration follows key order, not the order in the
            // JSON. A null obj yields an empty map.
            val map = TreeMap<String, String>()
            if (obj != null) {
                val keys: Iterator<String> = obj.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    val value = obj.optString(key)
                    map[key] = value
                }
            }
            return map
        }

        public fun createAndCache(composer: ComposerImpl, view: n0_2, block: Function2<Any?, Any?, Unit>, iterator: ComposerImpl): W_2<Any?> {
            SharedPreferencesHolder.install(composer, view, block)
            composer.g()
            return W_2(iterator)
        }

        public fun getExoLength(feed: CacheMetadata): Long {
            // Throws ClassCastException if feed is not a MapCacheMetadata, and
            // NullPointerException if values is null.
            val b = ((feed as MapCacheMetadata).values!!).get("exo_len")
            // A missing key gives -1. ByteBuffer reads big-endian by default, and fewer than 8
            // bytes throws BufferUnderflowException.
            return if (b != null) ByteBuffer.wrap(b).getLong() else -1L
        }

        public fun subcomposeWith(subcompose: C_2, slotId: Int, key: Int, provider: Function1<Any?, Unit>): A_2 {
            return subcompose.r0(slotId, key, kotlin.collections.B_2.o0(), provider)
        }

        public fun applyBlend(affectedElement: o_2, blendStyle: B_2) {
            affectedElement.n(blendStyle, 1)
        }

        public fun weight(dMod: d_2): d_2 {
            if (1.0F > 0.0) {
                return dMod.G(m_2(true, InspectableValueKt.a))
            } else {
                throw IllegalArgumentException("invalid weight 1.0; must be greater than zero")
            }
        }

        public fun <V : i_2> animationValueAt(
            anim: K_2<V>,
            initialValue: V,
            targetValue: V,
            initialVelocity: V
        ): V {
            val durationNanos = anim.d(initialValue, targetValue, initialVelocity)
            return anim.b(durationNanos, initialValue, targetValue, initialVelocity)
        }

        public fun withCircleCrop(request: RequestBuilder<*>): BaseRequestOptions<*> {
            return request.transform(CircleCropTransformation())
        }
    }
}
