package app.state

import adinfo.AdIdentifierInfo
import android.content.Context
import android.os.Bundle
import android.os.Parcel
import androidx.compose.animation.core.O_2
import androidx.compose.animation.core.i_2
import androidx.compose.ui.CombinedModifier
import androidx.compose.ui.layout.IntrinsicMinMax
import androidx.compose.ui.layout.IntrinsicWidthHeight
import androidx.compose.ui.layout.d_2
import androidx.compose.ui.layout.h_2
import androidx.compose.ui.layout.j_2
import androidx.compose.ui.layout.z_2
import androidx.compose.ui.node.NodeCoordinator
import com.google.android.material.tabs.e_2
import com.naver.ads.deferred.DeferredExecutors
import com.naver.ads.internal.video.dt
import com.naver.ads.internal.video.m7_2
import com.naver.ads.internal.video.zb
import constraints.ConstraintsFactory
import app.deferred.OnCompleteListener
import app.deferred.Task2
import app.errorlog.AdEnvironment
import java.util.Arrays
import java.util.concurrent.Executor
import org.xmlpull.mxp1.MXParser

/**
 * Companion helpers are exposed to Java as statics through JvmStatic.
 */
class MiscUtils : m7_2.a_2, OnCompleteListener, e_2.b_2 {
    override fun a(bundle: Bundle): m7_2 {
        return zb.a(bundle)
    }

    override fun onComplete(task: Task2) {
        // Only a successful task with a non-null result updates AdEnvironment; otherwise the
        // previous value stays.
        if (task.isSuccessful) {
            val adIdentifierInfo: AdIdentifierInfo? = task.result as AdIdentifierInfo?
            if (adIdentifierInfo != null) {
                AdEnvironment.adIdentifierInfo = adIdentifierInfo
            }
        }
    }

    companion object {
        @JvmStatic
        fun logToThread(builder: StringBuilder, message: String?, thread: Thread?) {
            // The caller's builder is mutated, and its whole accumulated content, not only
            // message, is passed on.
            builder.append(message)
            val log_output: String = builder.toString()
            com.igaworks.ssp.common.p.n.a_2.a(thread, log_output)
        }
        @JvmStatic
        fun durationNanos(spec: O_2, initialValue: i_2, targetValue: i_2, initialVelocity: i_2): Long {
            val millis = spec.c()
            // Sums both spec values as milliseconds and converts to nanoseconds: 100 + 300 ms
            // gives 400,000,000. The other arguments are unused.
            return ((spec.g()) + (millis)) * (1000000L)
        }
        @JvmStatic
        fun maxIntrinsicHeight(measurePolicy: z_2, nodeCoordinator: NodeCoordinator, measurables: List<*>, width: Int): Int {
            // Children are wrapped to answer with their max intrinsic height; a non-h_2 entry
            // throws on the cast.
            val intrinsicMeasurables: MutableList<d_2> = ArrayList(measurables.size)
            val measurablesSize = measurables.size
            for (i in 0 until measurablesSize) {
                val measurable: h_2 = measurables[i] as h_2
                intrinsicMeasurables.add(d_2(measurable, IntrinsicMinMax.Max, IntrinsicWidthHeight.Height))
            }
            val constraints: Long = ConstraintsFactory.create(width, 0, 13)
            return measurePolicy.a(j_2(nodeCoordinator, nodeCoordinator.T_3.c0), intrinsicMeasurables, constraints).height
        }
        @JvmStatic
        fun maxIntrinsicWidth(measurePolicy: z_2, nodeCoordinator: NodeCoordinator, measurables: List<*>, height: Int): Int {
            // Mirrors maxIntrinsicHeight along the width axis, with height as the given dimension.
            val intrinsicMeasurables: MutableList<d_2> = ArrayList(measurables.size)
            val measurablesSize = measurables.size
            for (i in 0 until measurablesSize) {
                val measurable: h_2 = measurables[i] as h_2
                intrinsicMeasurables.add(d_2(measurable, IntrinsicMinMax.Max, IntrinsicWidthHeight.Width))
            }
            val constraints: Long = ConstraintsFactory.create(0, height, 7)
            return measurePolicy.a(j_2(nodeCoordinator, nodeCoordinator.T_3.c0), intrinsicMeasurables, constraints).width
        }
        @JvmStatic
        fun minIntrinsicHeight(measurePolicy: z_2, nodeCoordinator: NodeCoordinator, measurables: List<*>, width: Int): Int {
            val intrinsicMeasurables: MutableList<d_2> = ArrayList(measurables.size)
            val measurablesSize = measurables.size
            for (i in 0 until measurablesSize) {
                val measurable: h_2 = measurables[i] as h_2
                intrinsicMeasurables.add(d_2(measurable, IntrinsicMinMax.Min, IntrinsicWidthHeight.Height))
            }
            val constraints: Long = ConstraintsFactory.create(width, 0, 13)
            return measurePolicy.a(j_2(nodeCoordinator, nodeCoordinator.T_3.c0), intrinsicMeasurables, constraints).height
        }
        @JvmStatic
        fun minIntrinsicWidth(measurePolicy: z_2, nodeCoordinator: NodeCoordinator, measurables: List<*>, height: Int): Int {
            val intrinsicMeasurables: MutableList<d_2> = ArrayList(measurables.size)
            val measurablesSize = measurables.size
            for (i in 0 until measurablesSize) {
                val measurable: h_2 = measurables[i] as h_2
                intrinsicMeasurables.add(d_2(measurable, IntrinsicMinMax.Min, IntrinsicWidthHeight.Width))
            }
            val constraints: Long = ConstraintsFactory.create(0, height, 7)
            return measurePolicy.a(
                j_2(nodeCoordinator, nodeCoordinator.T_3.c0), intrinsicMeasurables, constraints
            ).width
        }
        @JvmStatic
        fun combineModifiers(modifier: androidx.compose.ui.d_2, other: androidx.compose.ui.d_2): androidx.compose.ui.d_2 {
            // When other is d_2.a_2.N, modifier is returned as is instead of being wrapped.
            if (other === androidx.compose.ui.d_2.a_2.N) return modifier else return CombinedModifier(modifier, other)
        }
        @JvmStatic
        fun withDefaultExecutor(task: Task2, listener: OnCompleteListener): Task2 {
            // The listener is always dispatched through DeferredExecutors.h rather than a
            // caller-chosen executor.
            val executor: Executor = DeferredExecutors.h.value
            return task.addOnCompleteListener(
                listener,
                executor
            )
        }
        @JvmStatic
        fun lerpFloat(value: Float, offset: Float, factor: Float, addend: Float): Float {
            // For example, value 5, offset 1, factor 2 and addend 3 give (5 - 1) * 2 + 3 = 11.
            return ((value - offset) * factor) + addend
        }
        @JvmStatic
        fun scaleAndOffset(value: Int, multiplier: Int, divisor: Int, addend: Int): Int {
            // Divides after multiplying: 1 + 7 * 3 / 2 = 11. A zero divisor throws, and large
            // products overflow.
            return addend + ((value * multiplier) / divisor)
        }
        @JvmStatic
        fun hashListCombine(list: List<*>, addend: Int, factor: Int): Int {
            return (list.hashCode() + addend) * factor
        }
        @JvmStatic
        fun concatStrings(capacity: Int, first: String?, second: String?, third: String?): String {
            // capacity is only an initial size; null parts are appended as the text "null".
            val string_builder = StringBuilder(capacity)
            string_builder.append(first).append(second).append(third)
            return string_builder.toString()
        }
        @JvmStatic
        fun concatWithInt(prefix: String?, number: Int, suffix: String?): String {
            // A null prefix throws NullPointerException here, unlike the null suffix, which
            // appends "null".
            val string_builder: StringBuilder = StringBuilder(prefix)
            string_builder.append(number).append(suffix)
            return string_builder.toString()
        }
        @JvmStatic
        fun appendIntAndString(builder: StringBuilder, number: Int, text: String?): String {
            // Mutates the caller's builder and returns its entire contents, not only the appended
            // part.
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
        @JvmStatic
        fun appendPrintableChar(parser: MXParser, character: Char, buffer: StringBuffer): String {
            // Appends parser's printable form of the character to the shared buffer.
            buffer.append(parser.printable(character))
            return buffer.toString()
        }
        @JvmStatic
        fun formatArgs(values: Array<Any?>, count: Int, format: String, expression: String?): String {
            // Only the first count values are used; a larger count pads with nulls. expression is
            // ignored.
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
            // context and paramName are unused; each call returns a new list.
            return ArrayList<Any>()
        }
        @JvmStatic
        fun putTwoEntries(value1:Int, map:HashMap<String,Int>, key1:String, value2:Int, key2:String){
            map.put(key1, value1)
            // Written after key1, so if both keys are equal, value2 wins.
            map.put(key2, value2)
        }
        @JvmStatic
        fun writeIntPair(parcel:Parcel, i1:Int, i2:Int?){
            // Reads must follow the same order. A null i2 throws only after i1 is already written.
            parcel.writeInt(i1)
            parcel.writeInt(i2!!)
        }
        @JvmStatic
        fun logMessage(prefix:String?, number:Int, tag:String?){
            dt.d(tag, StringBuilder(prefix).append(number).toString())
        }
    }
}
