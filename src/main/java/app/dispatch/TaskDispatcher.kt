/*
 * Runs one delegation per caseId on whichever thread calls run. Each branch casts target and
 * argument to the pair its helper takes, and any id outside 5 to 13 runs the w3_2.m branch.
 */
package app.dispatch

import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Handler
import app.keyinput.Preconditions
import deferred.DeferredTask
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
        when (caseId) {
            5 -> r_2.b(target as r_2.c_2, argument as String)
            // Completes deferredTask with the callable's result. The state check sits inside the
            // try, so anything it throws is reported through setException like a callable failure.
            // A Throwable that is not an Exception is wrapped in RuntimeException first, because
            // setException takes an Exception.
            6 -> {
                val deferredTask = target as DeferredTask<Any?>
                val callable = argument as Callable<*>
                try {
                    val result = callable.call()
                    Preconditions.checkState("Cannot set the result.", deferredTask.trySetResult(result))
                } catch (e: Exception) {
                    deferredTask.setException(e)
                } catch (e: Throwable) {
                    deferredTask.setException(RuntimeException(e))
                }
            }
            // Ids 7 to 13 pass both fields straight to a static helper without further checks.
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
