package app.dispatch

import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Handler
import androidx.profileinstaller.ProfileInstallerInitializer
import com.google.firebase.perf.util.Timer
import com.kakao.adfit.d.r_2
import com.naver.ads.internal.video.bi
import com.naver.ads.internal.video.ci
import com.naver.ads.internal.video.fx
import com.naver.ads.internal.video.g00
import com.naver.ads.internal.video.hk
import com.naver.ads.internal.video.kc0
import com.naver.ads.internal.video.lc0
import com.naver.ads.internal.video.nd
import com.naver.ads.internal.video.s5_2
import com.naver.ads.internal.video.vd
import com.naver.ads.internal.video.w3_2
import java.util.Random
import java.util.concurrent.Callable

/** Runs one of several small tasks, picked by [caseId], on [target] with [argument]. */
class TaskDispatcher(
    @JvmField val caseId: Int,
    @JvmField val target: Any?,
    @JvmField val argument: Any?,
) : Runnable {
    override fun run() {
        // Each case casts target and argument to the types it needs, so a caseId paired with other
        // types throws ClassCastException. Every id not listed, including negatives, falls to the
        // last branch.
        when (caseId) {
            0 -> {
                val sessionHandle = target as androidx.appcompat.app.g_2.a_2
                val inner = argument as Runnable
                // The finally block runs sessionHandle.a() even when inner throws, and the
                // exception still propagates afterwards.
                try {
                    inner.run()
                } finally {
                    sessionHandle.a()
                }
            }
            1 -> {
                val appContext = argument as Context
                val handler = when {
                    // On API 28 and later the handler comes from
                    // ProfileInstallerInitializer.b_2.a. Below that a plain Handler is used. Both
                    // post to the main looper.
                    Build.VERSION.SDK_INT >= 28 ->
                        ProfileInstallerInitializer.b_2.a(
                            android.os.Looper.getMainLooper(),
                        )
                    else -> Handler(android.os.Looper.getMainLooper())
                }
                val rnd = Random()
                // Up to one second of jitter on top of a five second delay.
                val extraDelayMs = rnd.nextInt(Math.max(1000, 1))
                val delayedTask = g.c_2(appContext, 1)
                // nextInt(1000) yields 0 to 999, so the task runs 5000 to 5999 ms after posting.
                handler.postDelayed(delayedTask, (extraDelayMs + 5000).toLong())
            }
            2 -> {
                val listener = target as com.google.android.exoplayer2.audio.b_2.a_2
                val cause = argument as Exception
                listener.b.t(cause)
            }
            3 -> {
                val pending = target as com.google.android.exoplayer2.drm.a_2.a_3
                (argument as com.google.android.exoplayer2.drm.a_2).D(pending.a, pending.b)
            }
            4 -> {
                val collector = target as V4.a_2
                val invoker = argument as Timer
                val reading = collector.b(invoker)
                // A null reading is dropped, so collector.a never receives null from here.
                if (reading != null) {
                    collector.a.add(reading)
                }
            }
            5 -> r_2.b(target as r_2.c_2, argument as String)
            6 -> {
                val deferredTask = target as h6.d_2<Any?>
                val callable = argument as Callable<*>
                try {
                    val result = callable.call()
                    k4.b_2.W("Cannot set the result.", deferredTask.k(result))
                } catch (e2: Exception) {
                    deferredTask.i(e2)
                } catch (e2: Throwable) {
                    deferredTask.i(RuntimeException(e2))
                }
            }
            7 -> bi.l(target as bi, argument as ci.e_2)
            8 -> ci.a(target as ci, argument as g00)
            9 -> fx.a(target as fx, argument as fx.c_2)
            10 -> kc0.a_2.f(target as kc0.a_2, argument as lc0)
            11 -> nd.g_2.a(target as nd.g_2, argument as hk)
            12 -> s5_2.a_2.f(target as s5_2.a_2, argument as Exception)
            13 -> vd.c_2.b(target as vd.c_2, argument as Uri)
            else -> w3_2.m(target as w3_2, argument as w3_2.d_2)
        }
    }
}
