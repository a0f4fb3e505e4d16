/*
 * Bundles many one-method interface implementations into one class, where the int kind fixed at
 * construction picks the branch in a(Bundle), create, e, invoke and a(). The other overrides
 * ignore kind and forward straight to a helper or compute their result inline. A kind that no
 * branch names falls to that method's else branch. The Any? arguments are cast to the type each
 * branch expects, so pairing a kind or method with the wrong argument type throws
 * ClassCastException.
 */
package dispatch

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.compose.ui.graphics.colorspace.i_2
import com.google.android.exoplayer2.N_2
import com.google.android.exoplayer2.Q_2
import com.google.android.exoplayer2.e0_2
import com.google.android.exoplayer2.h0_2
import com.google.android.exoplayer2.k0_2
import com.google.android.exoplayer2.r0_2
import com.google.android.exoplayer2.t0_2
import com.google.android.gms.internal.measurement.F1_2
import com.google.android.gms.tasks.Task
import com.google.firebase.components.ComponentRegistrar
import com.google.firebase.sessions.FirebaseSessionsRegistrar
import com.naver.ads.internal.video.au
import com.naver.ads.internal.video.VideoAnalyticsCollector
import com.naver.ads.internal.video.bi
import com.naver.ads.internal.video.cm
import com.naver.ads.internal.video.e00
import com.naver.ads.internal.video.e90
import com.naver.ads.internal.video.f00
import com.naver.ads.internal.video.hk
import com.naver.ads.internal.video.jb
import com.naver.ads.internal.video.VideoAnalyticsListener
import com.naver.ads.internal.video.la
import com.naver.ads.internal.video.li
import com.naver.ads.internal.video.m5_2
import com.naver.ads.internal.video.BundleValue
import com.naver.ads.internal.video.n90
import com.naver.ads.internal.video.PlayerListenerSet
import com.naver.ads.internal.video.o3_2
import com.naver.ads.internal.video.pi
import com.naver.ads.internal.video.q50
import com.naver.ads.internal.video.r80
import com.naver.ads.internal.video.ru
import com.naver.ads.internal.video.s9
import com.naver.ads.internal.video.vu
import com.naver.ads.internal.video.w00
import com.naver.ads.internal.video.wu
import com.naver.ads.internal.video.zj
import components.InstanceContainer
import components.InstanceFactory
import components.RegistrarProcessor
import events.ListenerRegistry
import media.FactoryDefaults
import requests.RequestSupport
import selection.SelectionParameters
import selection.Selector
import serialization.JsonSerializers
import storage.LocalStore
import taskflow.TaskContinuation

/**
 * Implements several single-method interfaces at once; [kind] selects which
 * implementation a call runs.
 */
class DispatchingFactory(@JvmField val kind: Int) : InstanceFactory<Any?>,
    i_2,
    LocalStore.CursorFunction<Any?, Any?>,
    ListenerRegistry.Event<Any?>,
    com.google.android.exoplayer2.h_2.a_2<com.google.android.exoplayer2.h_2>,
    VersionComponent.Extractor<Context>,
    RegistrarProcessor,
    TaskContinuation<Any?, Any?>,
    retrofit2.f_2<Any?, Any?>,
    pi,
    PlayerListenerSet.b_2<Any?>,
    PlayerListenerSet.Event<Any?>,
    BundleValue.Creator<BundleValue>,
    jb,
    s9.a_2,
    w00.a_2 {

    /**
     * Each kind picks one static Bundle parser, and any kind not listed, such as 24 or 25, falls
     * to ru.g_2.a.
     */
    override fun a(bundle: Bundle): BundleValue = when (kind) {
        20 -> hk.a(bundle)
        21 -> la.a(bundle)
        22 -> m5_2.a(bundle)
        23 -> n90.a_2.a(bundle)
        26 -> r80.d_2.a(bundle)
        else -> ru.g_2.a(bundle)
    }

    /**
     * Reports whether the cursor has at least one row, boxed as a Boolean, and a non-Cursor
     * argument throws ClassCastException.
     */
    override fun apply(o: Any?): Any? {
        val cursor = o as Cursor
        val defaults = LocalStore.DEFAULT
        return cursor.count > 0
    }

    /**
     * Serializes the enum with JsonSerializers.base and drops the first and last characters, so a
     * quoted JSON string such as "ON" becomes ON. Output shorter than two characters makes
     * substring throw.
     */
    override fun b(o: Any?): Any? {
        val e = o as Enum<*>
        val s = JsonSerializers.base.toJson(e)
        return s.substring(1, s.length - 1)
    }

    /**
     * The minSdkVersion field exists only from API 24, so older devices and a missing
     * applicationInfo both give an empty result instead of the number.
     */
    override fun extract(context: Context): String {
        val applicationInfo = context.applicationInfo
        return if (applicationInfo != null && Build.VERSION.SDK_INT >= 24) applicationInfo.minSdkVersion.toString()
        else ""
    }

    override fun create(container: InstanceContainer): Any? = when (kind) {
        // Kind 0 builds a VersionCollector over the container's set of VersionEntry values and one
        // shared VersionRegistry, and every other kind goes to FirebaseSessionsRegistrar.b.
        0 -> {
            val set = container.setOf(VersionEntry::class.java)
            var registry = VersionRegistry.instance
            if (registry == null) {
                synchronized(VersionRegistry::class.java) {
                    // Re-reading inside the lock lets a thread that waited behind another reuse
                    // the registry just stored instead of creating a second one.
                    registry = VersionRegistry.instance
                    if (registry == null) {
                        registry = VersionRegistry()
                        VersionRegistry.instance = registry
                    }
                }
            }
            VersionCollector(set, registry)
        }
        else -> FirebaseSessionsRegistrar.b(container)
    }

    override fun e(bundle: Bundle): com.google.android.exoplayer2.h_2 = when (kind) {
        // Kind 4 rebuilds Q_2 from the bundle, taking each missing key's value from Q_2.a_2.S, and
        // fills builder fields a to e from keys T to X in that order.
        4 -> {
            val builder = Q_2.a_2.a_3()
            val defaults = Q_2.a_2.S
            val first = bundle.getLong(Q_2.a_2.T, defaults.N)
            F1_2.n(first >= 0L)
            builder.a = first
            val second = bundle.getLong(Q_2.a_2.U, defaults.O)
            // Unlike the first value, Long.MIN_VALUE passes this condition alongside the
            // non-negative values.
            F1_2.n(second == Long.MIN_VALUE || second >= 0L)
            builder.b = second
            builder.c = bundle.getBoolean(Q_2.a_2.V, defaults.P)
            builder.d = bundle.getBoolean(Q_2.a_2.W, defaults.Q)
            builder.e = bundle.getBoolean(Q_2.a_2.X, defaults.R)
            Q_2.b_2(builder)
        }
        5 -> {
            // Kind 5 needs type tag 1 in k0_2.N. The -1.0f default doubles as the absent marker,
            // so a stored -1.0f also gives the no-argument e0_2.
            F1_2.n(bundle.getInt(k0_2.N, -1) == 1)
            val value = bundle.getFloat(e0_2.Q, -1.0f)
            if (value == -1.0f) e0_2() else e0_2(value)
        }
        6 -> {
            // The tag picks the type-specific parser: 0 goes to N_2, 1 to e0_2, 2 to r0_2 and 3 to
            // t0_2, while a missing tag reads as -1 and throws.
            val type = bundle.getInt(k0_2.N, -1)
            when (type) {
                0 -> N_2.T.e(bundle) as k0_2
                1 -> e0_2.R.e(bundle) as k0_2
                2 -> r0_2.T.e(bundle) as k0_2
                3 -> t0_2.T.e(bundle) as k0_2
                else -> throw IllegalArgumentException("Unknown RatingType: $type")
            }
        }
        7 -> {
            // Kind 7 expects tag 3, the same tag kind 6 routes to t0_2. The S flag is read only
            // when R is true, and otherwise the no-argument t0_2 is built.
            F1_2.n(bundle.getInt(k0_2.N, -1) == 3)
            if (bundle.getBoolean(t0_2.R, false)) t0_2(bundle.getBoolean(t0_2.S, false)) else t0_2()
        }
        10 -> {
            // Index and type default to -1, so a bundle missing either fails the F1_2.n condition,
            // and a missing items array fails at items!! with a NullPointerException.
            val index = bundle.getInt(Selector.SelectionOverride.KEY_INDEX, -1)
            val items = bundle.getIntArray(Selector.SelectionOverride.KEY_ITEMS)
            val type = bundle.getInt(Selector.SelectionOverride.KEY_TYPE, -1)
            F1_2.n(index >= 0 && type >= 0)
            Selector.SelectionOverride(index, items!!, type)
        }
        else -> {
            val defaults = SelectionParameters.DEFAULT
            // Any other kind builds SelectionParameters through a Builder read from the bundle.
            val builder = SelectionParameters.Builder(bundle)
            SelectionParameters(builder)
        }
    }

    /**
     * Kind 3 calls h on an h0_2.c_2, and any other kind hands the argument to bi.c as an e00.g_2.
     */
    override fun invoke(o: Any?) {
        when (kind) {
            3 -> (o as h0_2.c_2).h()
            else -> bi.c(o as e00.g_2)
        }
    }

    /**
     * Maps x piecewise by its magnitude and restores the sign with copySign. At or above
     * 0.0031308... the magnitude is raised to 0.41666..., reduced by 0.0521... and divided by
     * 0.9478..., while below that it is only divided by 0.0773.... For example, with x = -1, 1 to
     * that power is 1, minus 0.05213 is 0.94787, and dividing by 0.94787 gives 1, so the result is
     * -1.
     */
    override fun j(x: Double): Double {
        var magnitude = if (x < 0.0) -x else x
        val divisor: Double
        if (magnitude >= 0.0031308049535603718) {
            magnitude = Math.pow(magnitude, 0.4166666666666667) - 0.05213270142180095
            divisor = 0.9478672985781991
        } else {
            divisor = 0.07739938080495357
        }
        return Math.copySign(magnitude / divisor, x)
    }

    /**
     * Ignores the task and its result and yields the constant 403.
     */
    override fun then(task: Task<Any?>): Any? {
        val lock = RequestSupport.LOCK
        return 403
    }

    /**
     * Forwards all six arguments unchanged to vu.a, and kind plays no part.
     */
    override fun a(id: Int, item: hk, enabled: Boolean, list: List<*>, target: e90, source: f00): s9 =
        vu.a(id, item, enabled, list, target, source)

    override fun a(source: f00): w00 = wu(source)

    override fun a(o: Any?) {
        q50.a(o)
    }

    /**
     * Casts the argument to VideoAnalyticsListener before forwarding, so any other type throws
     * ClassCastException.
     */
    override fun a(o: Any?, flags: zj) {
        VideoAnalyticsCollector.a(o as VideoAnalyticsListener, flags)
    }

    /**
     * Kind 16 uses au.g, 19 uses cm.d, and every other kind uses o3_2.b.
     */
    override fun a(): Array<li> = when (kind) {
        16 -> au.g()
        19 -> cm.d()
        else -> o3_2.b()
    }

    /**
     * Passes this object itself into FactoryDefaults.forUri along with the uri and map, and since
     * the when has only an else, kind has no effect.
     */
    override fun a(uri: Uri, map: Map<*, *>): Array<li> =
        when (kind) {
            else -> FactoryDefaults.forUri(this, uri, map)
        }

    /**
     * Returns the registrar's component list as it is.
     */
    override fun process(registrar: ComponentRegistrar): List<*> = registrar.components
}
