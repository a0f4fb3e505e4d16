package app.ui.click

import app.friend.ui.PlayerEventSink
import app.keyinput.AnimationSpecs
import dispatch.DefaultDispatcher
import units.DpSizes
import units.PackedOffset
import units.ScreenDensity
import units.TextUnitTypes
import units.TextUnits
import datastore.corruption.TimeoutKt
import geometry.Sizes
import mathutil.MathUtils
import metrics.VastAd
import packing.ValuePacking
import reporting.MetricReporter
import flags.FlagSource

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.compose.animation.core.W_2
import androidx.compose.foundation.lazy.e_2
import androidx.compose.ui.d_2

import com.google.firebase.perf.util.Timer
import com.naver.ads.internal.video.dt

import java.util.Collections

/**
 * The constructor arguments are not stored. invoke relies only on the owner it receives.
 */
public class ValueHelpers(
    publicEnforcer: PlayerEventSink.AlertDialogBuilder,
    packedValue: Long,
) : DefaultDispatcher.AlertDialogBuilder<Any>
{
    /**
     * Throws ClassCastException when owner is not a PlayerEventSink.
     */
    override fun invoke(owner: Any)
    {
        (owner as PlayerEventSink).notifyPrimary()
    }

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
            // Mutates sb, so the result includes everything sb already held. For example, "x" with
            // 5 and "s" gives "x5s".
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
            throw NullPointerException()
        }

        public fun logWith(prefix: String, suffix: String, tag: String) {
            dt.d(tag, java.lang.StringBuilder(prefix).append(suffix).toString())
        }

        public fun putColor(r: Int, g: Int, b: Int, map: HashMap<Any?, Any?>, key: String) {
            // Replaces any existing entry under key. Color.rgb packs the value with full alpha,
            // and each component is expected in 0..255.
            map[key] = Color.rgb(r, g, b)
        }

        public fun readParcelableInto(itemJavaClass: Class<*>?, parcel: Parcel, out: java.util.ArrayList<Any?>?, position: Int, numberOfBytesInItem: Int): Int {
            // out and itemJavaClass must be non-null, or this throws NullPointerException. Returns
            // the next position, e.g. 8 + 4 = 12.
            out!!.add(parcel.readParcelable<Parcelable>(itemJavaClass!!.classLoader))
            return position + numberOfBytesInItem
        }

        public fun inflaterFrom(group: ViewGroup, nullCheckMessage: String): LayoutInflater {
            return LayoutInflater.from(group.context)
        }

        public fun reportTimer(timer: Timer, timedAd: VastAd?, ad: VastAd?) {
            // timedAd must be non-null. ad is passed on as given and may be null.
            timedAd!!.recordTime(timer.c())
            MetricReporter.submit(ad)
        }

        public fun getBooleanOrThrow(globalUserId: FlagSource.Snapshot, playerId: Int, errorMessageIfNull: String): Boolean {
            return globalUserId.getFlag(playerId)
        }

        public fun unmodifiableCopy(map: HashMap<Any?, Any?>): Map<Any?, Any?> {
            // Copies first so later changes to map do not show through. Writes to the result throw
            // UnsupportedOperationException.
            return Collections.unmodifiableMap(HashMap<Any?, Any?>(map))
        }

        public fun getFromEnd(list: java.util.ArrayList<Any?>?, positionFromEnd: Int): Any? {
            // positionFromEnd 1 gives the last element. 0 or a value above size throws
            // IndexOutOfBoundsException.
            return list!![list.size - positionFromEnd]
        }

        public fun spToPx(sp: Long, density: ScreenDensity): Float {
            // Only values of the Sp unit type are accepted.
            check(TextUnitTypes.isSame(TextUnits.type(sp), 4294967296L)) { "Only Sp can convert to Px" }

            val sphysical = TextUnits.value(sp)
            val dp = density.fontScale() * sphysical
            // px = density × fontScale × value. For example, 10 sp with fontScale 1.5 and density
            // 2 gives 30 px.
            val px = density.density() * dp

            return px
        }

        public fun toPxSize(size: Long, density: ScreenDensity): Long {
            // UNSPECIFIED is mapped to the other unit's UNSPECIFIED instead of being converted, so
            // the sentinel survives the conversion.
            return if (size != DpSizes.UNSPECIFIED) {
                val width = density.toPx(DpSizes.width(size))
                val height = density.toPx(DpSizes.height(size))
                TimeoutKt.packSize(width, height)
            } else {
                Sizes.UNSPECIFIED
            }
        }

        public fun toSize(intSize: Long, density: ScreenDensity): Long {
            // Mirrors toPxSize: the sentinel maps to DpSizes.UNSPECIFIED, and only real sizes are
            // converted.
            return if (intSize != Sizes.UNSPECIFIED) {
                val width = density.toDp(Sizes.width(intSize))
                val height = density.toDp(Sizes.height(intSize))
                ValuePacking.packFloats(width, height)
            } else {
                DpSizes.UNSPECIFIED
            }
        }

        public fun toRoundedPx(density: ScreenDensity, size: Float): Int {
            val physical = density.toPx(size)
            // Infinite values map to Int.MAX_VALUE:
            return if (physical.isInfinite()) Int.MAX_VALUE else MathUtils.round(physical)
        }

        public fun buildLazyModifier(lazyListState: e_2): d_2 {
            val skipPeekSize = PackedOffset.STABILITY
            val thresholds = W_2.a
            val density = ValuePacking.packInts(1, 1)
            val keypressEventDispatcher = AnimationSpecs.build(400F, PackedOffset(density), 1)

            return lazyListState.a(keypressEventDispatcher)
        }
    }
}
