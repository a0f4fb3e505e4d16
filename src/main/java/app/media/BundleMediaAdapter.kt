/*
 * Rebuilds media objects from Bundles and reads rows from Cursors, with [caseId] choosing the
 * result type in a, e and apply; the other interface methods ignore caseId and either delegate to
 * one helper or return a constant. Bundle readers supply a default for each missing key, so an
 * empty Bundle still yields an object, while absent Parcelables and byte arrays stay null.
 * Unlisted ids always fall to the final else branch of each when.
 */
package app.media

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.M_2
import com.google.android.exoplayer2.Q_2
import com.google.android.exoplayer2.drm.DrmInitData
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.u0_2
import com.google.android.gms.tasks.Task
import com.google.common.collect.ImmutableList
import com.google.firebase.FirebaseCommonRegistrar
import com.naver.ads.internal.video.a00
import com.naver.ads.internal.video.e00
import com.naver.ads.internal.video.he
import com.naver.ads.internal.video.iu
import com.naver.ads.internal.video.li
import com.naver.ads.internal.video.lu
import com.naver.ads.internal.video.BundleValue
import com.naver.ads.internal.video.PlayerListenerSet
import com.naver.ads.internal.video.pe
import com.naver.ads.internal.video.pi
import com.naver.ads.internal.video.rd
import com.naver.ads.internal.video.tu
import com.naver.ads.internal.video.ux
import java.lang.reflect.Constructor

/**
 * Bundle creators and small callbacks.
 * Where one method serves several uses, [caseId] picks the behaviour.
 */
class BundleMediaAdapter(@JvmField val caseId: Int) :
    g2.s_2.a_2<Any?, Any?>,
    com.google.android.exoplayer2.h_2.a_2<com.google.android.exoplayer2.h_2>,
    S2.g_2<com.google.android.exoplayer2.drm.a_2.a_3>,
    MediaCodecUtil.f_2<com.google.android.exoplayer2.mediacodec.d_2>,
    Y4.g_2.a_2<Context>,
    D4.a_2.a_3<Any?>,
    B3.a_2<Any?, Any?>,
    retrofit2.f_2<Any?, Any?>,
    BundleValue.Creator<BundleValue>,
    PlayerListenerSet.Event<e00.g_2>,
    lu.g_2<iu>,
    rd.a_2.a_3,
    pi {
    /**
     * Ids 18, 20 and 22 pick their own creators; any other id uses tu.a.
     */
    override fun a(bundle: Bundle): BundleValue =
        when (caseId) {
            18 -> a00.a(bundle)
            20 -> he.d_2.b(bundle)
            22 -> pe.a(bundle)
            else -> tu.a(bundle)
        }

    override fun apply(o: Any?): Any? =
        when (caseId) {
            // Reads column 0 of the next row as a long and yields 0 when the cursor has no further
            // rows, so an empty result and a stored 0 look the same.
            0 -> {
                val cursor = o as Cursor
                if (cursor.moveToNext()) cursor.getLong(0) else 0L
            }
            else -> {
                // Every other id turns each remaining row into one built entry: column 1 as a
                // string, column 2 as an int mapped through j2.a_2.b, and column 3 as Base64 text
                // decoded with default flags. Column 0 is not read, and an empty cursor yields an
                // empty list.
                val cursor = o as Cursor
                val events = ArrayList<Any?>()
                while (cursor.moveToNext()) {
                    val builder: Z1.j_2.a_2 = Z1.s_2.a()
                    builder.b(cursor.getString(1))
                    builder.c(j2.a_2.b(cursor.getInt(2)))
                    val encoded = cursor.getString(3)
                    // A null column 3 leaves the payload null rather than an empty array.
                    builder.b = if (encoded == null) null else Base64.decode(encoded, 0)
                    events.add(builder.a())
                }
                events
            }
        }

    override fun e(bundle: Bundle): com.google.android.exoplayer2.h_2 =
        when (caseId) {
            2 -> ExoPlaybackException(bundle)
            // Copies each field from the bundle, falling back to the matching field of M_2.v0
            // whenever a key is absent, then builds an M_2 from the builder.
            3 -> {
                // Parcelables in the bundle are read with the library's class loader.
                bundle.classLoader = S2.b_2::class.java.classLoader
                val d = M_2.v0
                val b = M_2.a_2()
                b.a =
                    bundle.getString(M_2.w0, d.N)
                b.b =
                    bundle.getString(M_2.x0, d.O)
                b.c =
                    bundle.getString(M_2.y0, d.P)
                b.d = bundle.getInt(M_2.z0, d.Q)
                b.e = bundle.getInt(M_2.A0, d.R)
                b.f = bundle.getInt(M_2.B0, d.S)
                b.g = bundle.getInt(M_2.C0, d.T)
                b.h = bundle.getString(M_2.D0, d.V)
                b.i = bundle.getParcelable<Metadata>(M_2.E0) ?: d.W
                b.j = bundle.getString(M_2.F0, d.X)
                b.k =
                    bundle.getString(M_2.G0, d.Y)
                b.l = bundle.getInt(M_2.H0, d.Z)
                val initializationData = ArrayList<ByteArray>()
                // Initialization entries are stored under M_2.I0 plus an index in base 36, so
                // index 10 becomes suffix _a and index 36 becomes _10. Reading stops at the first
                // missing index, so entries after a gap are never read.
                var i = 0
                while (true) {
                    val data = bundle.getByteArray(M_2.I0 + "_" + Integer.toString(i, Character.MAX_RADIX)) ?: break
                    initializationData.add(data)
                    i++
                }
                b.m = initializationData
                // No default here: a missing DrmInitData leaves the field null, as does a missing
                // byte array for u below.
                b.n = bundle.getParcelable<DrmInitData>(M_2.J0)
                b.o = bundle.getLong(M_2.K0, d.c0)
                b.p = bundle.getInt(M_2.L0, d.d0)
                b.q = bundle.getInt(M_2.M0, d.e0)
                b.r =
                    bundle.getFloat(M_2.N0, d.f0)
                b.s = bundle.getInt(M_2.O0, d.g0)
                b.t = bundle.getFloat(M_2.P0, d.h0)
                b.u = bundle.getByteArray(M_2.Q0)
                b.v = bundle.getInt(M_2.R0, d.j0)
                val innerBundle = bundle.getBundle(M_2.S0)
                // The nested bundle is parsed only when present; otherwise w keeps whatever value
                // the builder starts with.
                if (innerBundle != null) {
                    b.w = T2.a_2.W.e(innerBundle) as T2.a_2
                }
                b.x = bundle.getInt(M_2.T0, d.l0)
                b.y = bundle.getInt(M_2.U0, d.m0)
                b.z = bundle.getInt(M_2.V0, d.n0)
                b.A = bundle.getInt(M_2.W0, d.o0)
                b.B =
                    bundle.getInt(M_2.X0, d.p0)
                b.C =
                    bundle.getInt(M_2.Y0, d.q0)
                b.D =
                    bundle.getInt(M_2.a1, d.r0)
                b.E =
                    bundle.getInt(M_2.b1, d.s0)
                b.F =
                    bundle.getInt(M_2.Z0, d.t0)
                M_2(b)
            }
            // The Uri, string and extras are each null when their key is missing.
            4 -> {
                val builder = Q_2.f_2.a_2()
                builder.a = bundle.getParcelable<Uri>(Q_2.f_2.Q)
                builder.b = bundle.getString(Q_2.f_2.R)
                builder.c = bundle.getBundle(Q_2.f_2.S)
                Q_2.f_2(builder)
            }
            // Missing keys give index 0, position -9223372036854775807, offset 0 and flag false;
            // without a nested bundle the ad state falls back to C2.a_2.T.
            6 -> {
                val firstPeriodIndex = bundle.getInt(u0_2.b_2.U, 0)
                val requestedContentPositionUs =
                    bundle.getLong(u0_2.b_2.V, -9223372036854775807L)
                val discontinuityOffsetUs = bundle.getLong(u0_2.b_2.W, 0L)
                val adPlaybackStateNull = bundle.getBoolean(u0_2.b_2.X, false)
                val adPlaybackStateBundle =
                    bundle.getBundle(u0_2.b_2.Y)
                val adPlaybackState =
                    if (adPlaybackStateBundle != null) C2.a_2.Z.e(adPlaybackStateBundle) as C2.a_2 else C2.a_2.T

                val result = u0_2.b_2()
                // The two leading nulls and the argument order, with the flag moved to the end,
                // follow the parameter list of i, not the order in which the keys were read.
                result.i(null, null, firstPeriodIndex, requestedContentPositionUs, discontinuityOffsetUs, adPlaybackState, adPlaybackStateNull)
                result
            }
            10 -> {
                // A missing list gives an empty format array and a missing string gives an empty
                // string, so absent keys never produce null here.
                val formatBundles = bundle.getParcelableArrayList<Bundle>(B2.w_2.S)
                val formats: List<M_2> =
                    if (formatBundles == null) {
                        ImmutableList.of()
                    } else {
                        S2.b_2.a(M_2.c1, formatBundles)
                    }
                B2.w_2(bundle.getString(B2.w_2.T, ""), formats.toTypedArray())
            }
            // The three ints default to -1 and the byte array to null.
            12 -> T2.a_2(
                bundle.getInt(T2.a_2.S, -1),
                bundle.getInt(T2.a_2.T, -1),
                bundle.getInt(T2.a_2.U, -1),
                bundle.getByteArray(T2.a_2.V),
            )
            else -> {
                // Any id not listed above builds a T2.m_2 with rotation, width and height
                // defaulting to 0 and ratio to 1.
                val rotationDegrees = bundle.getInt(T2.m_2.S, 0)
                val width = bundle.getInt(T2.m_2.T, 0)
                val height = bundle.getInt(T2.m_2.U, 0)
                val pixelWidthHeightRatio =
                    bundle.getFloat(T2.m_2.V, 1f)
                T2.m_2(rotationDegrees, width, height, pixelWidthHeightRatio)
            }
        }

    /**
     * Each method from here down ignores caseId.
     */
    override fun a_7(icon: iu): Int = lu.b(icon)

    override fun a(): Array<li> = ux.b()

    override fun accept(event: com.google.android.exoplayer2.drm.a_2.a_3) {
        event.c()
    }

    /**
     * Passes this adapter itself, along with the url and headers, to j6.k1_2.a.
     */
    override fun a(
        url: Uri,
        headers: Map<*, *>,
    ): Array<li> = j6.k1_2.a(this, url, headers)

    override fun a_8(): Constructor<*> = rd.d()

    override fun b(value: Any?): Any? = T5.d_2.a(value as Map<*, *>)

    /**
     * Returns an empty string when the package manager reports no installer; otherwise maps the
     * installer name through FirebaseCommonRegistrar.a.
     */
    override fun c(context: Context): String {
        val installPackageName =
            context.packageManager.getInstallerPackageName(context.packageName)
        return if (installPackageName != null) {
            FirebaseCommonRegistrar.a(installPackageName)
        } else {
            ""
        }
    }

    // Scores Google's own codecs above the others.
    override fun d(codecInfo: com.google.android.exoplayer2.mediacodec.d_2): Int =
        if (codecInfo.a.startsWith("OMX.google")) 1 else 0

    // Nothing to do once the dependency is available.
    override fun g(provider: D4.b_2<Any?>) {}

    override fun invoke(listener: e00.g_2) {
        listener.c()
    }

    /**
     * Returns -1 whatever the task's outcome, without reading it.
     */
    override fun then(task: Task<Any?>): Any? = -1
}
