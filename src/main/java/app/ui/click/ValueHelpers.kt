/*
 * Collects stateless companion helpers for string building, colour storage, Parcel reading and
 * writing, layout inflation and list access. The two Parcel helpers each handle one step.
 * writeSizeAndIterate writes the count and returns an iterator that the caller uses to write the
 * items. readParcelableInto reads one item and returns the next position.
 */
package app.ui.click

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup

import java.util.Collections

/** Small value helpers exposed to Java as statics of the companion. */
public class ValueHelpers
{
    public companion object
    {
        public fun concatThree(string1: String,
                               string2: String, string3: String)
                               : String
        {
            return java.lang.StringBuilder(string1).append(string2).append(string3).toString()
        }
        
        public fun buildString(i: Int, string: String, int: Int): String
        {
            return java.lang.StringBuilder(i).append(string).append(int).toString()
        }
        
        public fun appendLongAndString(sb: StringBuilder,
                                       long: Long, string: String): String
        {
            // Appends to the caller's builder and returns its full contents, including any text it
            // already held.
            sb.append(long)
            sb.append(string)
            return sb.toString()
        }
        
        public fun appendLongAndChar(sb: StringBuilder,
                                     long: Long, char: Char): String
        {
            sb.append(long)
            sb.append(char)
            return sb.toString()
        }

        public fun fail(o: Any?, i: Int, index: Int, size: Int) {
            // Ignores all four arguments and throws NullPointerException on every call.
            throw NullPointerException()
        }


        public fun putColor(r: Int, g: Int, b: Int, map: HashMap<Any?, Any?>, key: String) {
            // Color.rgb packs the channels into one opaque ARGB Int, which is stored under key and
            // replaces any earlier value there.
            map[key] = Color.rgb(r, g, b)
        }

        @Suppress("DEPRECATION", "UNCHECKED_CAST")
        public fun <T> readParcelableInto(itemJavaClass: Class<*>?, parcel: Parcel, out: java.util.ArrayList<T>?, position: Int, numberOfBytesInItem: Int): Int {
            // The cast to T is unchecked at runtime because of erasure; a null out or
            // itemJavaClass makes !! throw NullPointerException.
            out!!.add(parcel.readParcelable<Parcelable>(itemJavaClass!!.classLoader) as T)
            // Returns position plus numberOfBytesInItem, so 8 and 4 give 12; this sum is kept
            // apart from the parcel's own read position.
            return position + numberOfBytesInItem
        }

        public fun inflaterFrom(group: ViewGroup, nullCheckMessage: String): LayoutInflater {
            // The inflater is built from the group's context.
            return LayoutInflater.from(group.context)
        }



        public fun unmodifiableCopy(map: HashMap<Any?, Any?>): Map<Any?, Any?> {
            // Copies first, so later changes to map do not show through the returned read-only
            // view.
            return Collections.unmodifiableMap(HashMap<Any?, Any?>(map))
        }

        public fun writeSizeAndIterate(list: List<Any?>, out: android.os.Parcel):
                Iterator<Any?>
        {
            // The size is written before any item, so a reader must read this Int first to know
            // how many items follow.
            out.writeInt(list.size)
            return list.iterator()
        }

        @JvmStatic
        public fun getFromEnd(list: java.util.ArrayList<Any?>?, positionFromEnd: Int): Any? {
            // positionFromEnd counts from 1, so 1 returns the last element; 0 or a value above the
            // size throws IndexOutOfBoundsException.
            return list!![list.size - positionFromEnd]
        }





    }
}
