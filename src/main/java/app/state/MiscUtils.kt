/*
 * Static helpers, exposed to Java through @JvmStatic, cover string building, small arithmetic, a
 * completion-listener hookup, map and parcel writes, and log forwarding. Helpers that take a
 * StringBuilder append into the caller's instance and return its whole text, so that builder keeps
 * its contents. Helpers that return a StringBuilder leave it open for more appends.
 */
package app.state

import android.content.Context
import android.os.Parcel
import com.naver.ads.deferred.DeferredExecutors
import com.naver.ads.internal.video.PlayerLog
import app.deferred.OnCompleteListener
import app.deferred.Task
import java.util.Arrays
import java.util.concurrent.Executor

class MiscUtils {

    companion object {
        /**
         * The message stays in the caller's builder, and the builder's whole accumulated text, not
         * just message, goes to a_2.a with the thread.
         */
        @JvmStatic
        fun logToThread(builder: StringBuilder, message: String?, thread: Thread?) {
            builder.append(message)
            com.igaworks.ssp.common.p.n.a_2.a(thread, builder.toString())
        }
        @JvmStatic
        fun <T> onComplete(task: Task<T>, listener: OnCompleteListener<T>): Task<T> {
            // The listener is always dispatched through DeferredExecutors.callbackExecutor rather
            // than a caller-chosen executor.
            val executor: Executor = DeferredExecutors.callbackExecutor.value
            return task.addOnCompleteListener(
                listener,
                executor
            )
        }
        /**
         * Shifts by offset, scales, then shifts again: value 5, offset 1, factor 2 and addend 3
         * give 11.
         */
        @JvmStatic
        fun lerpFloat(value: Float, offset: Float, factor: Float, addend: Float): Float {
            return ((value - offset) * factor) + addend
        }
        /**
         * The multiplication runs before the integer division and can wrap, and the quotient
         * truncates: 7, 3, 2, 1 gives 1 + 21/2 = 11. A divisor of 0 throws ArithmeticException.
         */
        @JvmStatic
        fun scaleAndOffset(value: Int, multiplier: Int, divisor: Int, addend: Int): Int {
            return addend + ((value * multiplier) / divisor)
        }
        /**
         * An empty list hashes to 1, so addend 2 and factor 3 give (1 + 2) * 3 = 9. Large hashes
         * wrap on overflow.
         */
        @JvmStatic
        fun hashListCombine(list: List<*>, addend: Int, factor: Int): Int {
            return (list.hashCode() + addend) * factor
        }
        /**
         * capacity only presizes the builder, and a null argument is appended as the text null.
         */
        @JvmStatic
        fun concatStrings(capacity: Int, first: String?, second: String?, third: String?): String {
            val string_builder = StringBuilder(capacity)
            string_builder.append(first).append(second).append(third)
            return string_builder.toString()
        }
        /**
         * prefix must be non-null, because StringBuilder's String constructor throws on null where
         * append would write null. Prefix a, 5 and suffix b give a5b.
         */
        @JvmStatic
        fun concatWithInt(prefix: String?, number: Int, suffix: String?): String {
            val string_builder: StringBuilder = StringBuilder(prefix)
            string_builder.append(number).append(suffix)
            return string_builder.toString()
        }
        @JvmStatic
        fun appendIntAndString(builder: StringBuilder, number: Int, text: String?): String {
            builder.append(number)
            builder.append(text)
            return builder.toString()
        }
        @JvmStatic
        fun appendStringAndInt(builder: StringBuilder, text: String?, number: Int): String {
            builder.append(text)
            builder.append(number)
            return builder.toString()
        }
        /**
         * The list is appended through its toString, so builder x, list [1, 2] and ')' give x[1,
         * 2]).
         */
        @JvmStatic
        fun appendListAndChar(builder: StringBuilder, list: List<*>?, character: Char): String {
            builder.append(list)
            builder.append(character)
            return builder.toString()
        }
        @JvmStatic
        fun appendBooleanAndChar(builder: StringBuilder, flag: Boolean, character: Char): String {
            builder.append(flag)
            builder.append(character)
            return builder.toString()
        }
        /**
         * Only the first count values are passed, and a larger count pads with nulls. Values [a,
         * 5, z], count 2 and format %s=%d give a=5.
         */
        @JvmStatic
        fun formatArgs(values: Array<Any?>, count: Int, format: String, expression: String?): String {
            val args = Arrays.copyOf(values, count)
            return String.format(format, *args)
        }
        @JvmStatic
        fun buildConcat4(capacity: Int, first: String?, second: String?, third: String?, fourth: String?): StringBuilder {
            val string_builder: StringBuilder = StringBuilder(capacity)
            string_builder.append(first).append(second).append(third).append(fourth)
            return string_builder
        }
        @JvmStatic
        fun buildMixed(prefix:String?, i1:Int, mid:String?, i2:Int, suffix:String?):StringBuilder{
            return StringBuilder(prefix).append(i1).append(mid).append(i2).append(suffix)
        }
        @JvmStatic
        fun buildWithLong(prefix:String?, l:Long, suffix:String?):StringBuilder{
            return StringBuilder(prefix).append(l).append(suffix)
        }
        @JvmStatic
        fun newEmptyList(context:Context, paramName:String?):ArrayList<*>{
            return ArrayList<Any>()
        }
        /**
         * If key1 equals key2, value2 overwrites value1 because it is put second.
         */
        @JvmStatic
        fun putTwoEntries(value1:Int, map:HashMap<String,Int>, key1:String, value2:Int, key2:String){
            map.put(key1, value1)
            map.put(key2, value2)
        }
        /**
         * i2 must be non-null; on null, the !! throws after i1 is already written to the parcel.
         */
        @JvmStatic
        fun writeIntPair(parcel:Parcel, i1:Int, i2:Int?){
            parcel.writeInt(i1)
            parcel.writeInt(i2!!)
        }
        @JvmStatic
        fun logMessage(prefix:String?, number:Int, tag:String?){
            PlayerLog.d(tag, StringBuilder(prefix).append(number).toString())
        }
    }
}
