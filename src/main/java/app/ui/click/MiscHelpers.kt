/*
 * Gathers stateless helpers in a companion. They include string builders that append their
 * arguments left to right, two guards that throw, readers that turn org.json arrays and objects
 * into lists and sorted maps, a two-entry map writer and a Glide transform shortcut. No helper
 * keeps state between calls, so they can be called in any order.
 */
package app.ui.click

import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.BaseRequestOptions
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import java.util.TreeMap

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/** Small helpers shared by several screens, exposed to Java as statics of the companion. */
public class MiscHelpers
{
    public companion object
    {
        public fun builderConcat(first: String,
                                 second: String, third: String):
                java.lang.StringBuilder
        {
            // Returns the builder itself, not a String, so callers can keep appending; ("a", "b",
            // "c") gives a builder holding "abc".
            return java.lang.StringBuilder(first).append(second).append(third)
        }
        
        public fun concatStringInt(s: String, int: Int): String
        {
            // The Int is appended in decimal, so ("id", 42) gives "id42".
            return java.lang.StringBuilder(s).append(int).toString()
        }
        
        public fun concatFive(first: String,
                              int: Int, second: String,
                              int2: Int, third: String): String
        {
            // Text and numbers are appended in argument order: ("p", 1, "/", 3, "!") gives
            // "p1/3!".
            return java.lang.StringBuilder(first).append(int).append(second).append(int2)
                .append(third).toString()
        }
        
        
        
        public fun builderWith(first: String, second: Int,
                               third: String): java.lang.StringBuilder
        {
            return java.lang.StringBuilder(first).append(second).append(third)
        }
        
        public fun concatFour(s1: String, numberOfDays: Int, s2: String,
                              index: Int): String
        {
            // The two Ints are separated only by s2, so ("a", 3, "-", 7) gives "a3-7".
            return java.lang.StringBuilder(s1).append(numberOfDays).append(s2).append(index)
                .toString()
        }
        
        
        public fun newBuilder(first: String): java.lang.StringBuilder
        {
            // Starts from an empty builder, so the result holds just first.
            return java.lang.StringBuilder().append(first)
        }
        
        
        public fun concatLong(first: String, long: Long): String
        {
            // A negative value keeps its sign, so ("n", -5L) gives "n-5".
            return java.lang.StringBuilder(first).append(long).toString()
        }
        
        public fun hashPair(key: String,
                            keyHashCode: Int, valueHashCode: Int): Int
        {
            // Int arithmetic wraps silently on overflow, and a valueHashCode of 0 makes the result
            // 0 whatever the key.
            return (key.hashCode() + keyHashCode) * valueHashCode
        }
        
        
        public fun putPair(map: HashMap<Any?, Any?>, first: String?,
                           second: Int?, third: Int, fourth: String?)
        {
            // Two entries are written, first to second and then fourth to third. If first and
            // fourth are equal, including both null, the second write replaces the first and only
            // one entry remains.
            map[first] = second
            map[fourth] = third
        }
        
        public fun appendStringAndChar(sb: java.lang.StringBuilder,
                                       string: String, char: Char): String
        {
            // Appends to the caller's builder, so the added text stays in sb after this returns.
            sb.append(string)
            sb.append(char)
            return sb.toString()
        }
        
        
        public fun concatFragment(string: String,
                                  fragment: androidx.fragment.app.Fragment, string2: String):
                String
        {
            // The fragment adds its own toString text between the two strings.
            return java.lang.StringBuilder(string).append(fragment).append(string2).toString()
        }
        
        // Throws when a value is present where none is expected.
        public fun checkNull(owner: Any?)
        {
            // The exception is a ClassCastException for any non-null argument; a null argument
            // returns normally.
            if (owner != null)
            {
                throw ClassCastException()
            }
        }


        public fun fail() {
            // Throws NullPointerException on every call, so it never returns normally.
            throw NullPointerException()
        }

        @Throws(JSONException::class)
        public fun <T> parseList(
            array: JSONArray?,
            unmarshaller: Function1<JSONObject, T?>
        ): ArrayList<T> {
            // A null array gives an empty list, not an exception.
            val list = ArrayList<T>()
            if (array != null) {
                val n = array.length()
                var i = 0
                while (i < n) {
                    // getJSONObject throws JSONException if an element is not an object, which
                    // ends the whole parse with no partial list.
                    val obj: JSONObject = array.getJSONObject(i)
                    val item: T? = unmarshaller.invoke(obj)
                    // Null results from the unmarshaller are dropped, so the list can be shorter
                    // than the array; three elements with one null result give two items.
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
                val n = array.length()
                var i = 0
                while (i < n) {
                    // optString does not throw for an in-range index, so every element is added,
                    // with non-string elements turned into text.
                    list.add(array.optString(i))
                    i++
                }
            }
            return list
        }

        public fun parseStringMap(obj: JSONObject?): TreeMap<String, String> {
            // TreeMap keeps keys in String order, so iteration is sorted whatever the key order in
            // the JSON.
            val map = TreeMap<String, String>()
            if (obj != null) {
                val keys: Iterator<String> = obj.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    // Each value goes through optString, so numbers and nested objects are stored
                    // as text.
                    val value = obj.optString(key)
                    map[key] = value
                }
            }
            return map
        }







        public fun withCircleCrop(request: RequestBuilder<*>): BaseRequestOptions<*> {
            // CircleCrop is applied to the request itself, and the result is returned typed as its
            // BaseRequestOptions supertype.
            return request.transform(CircleCrop())
        }
    }
}
