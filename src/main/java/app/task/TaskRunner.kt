package app.task

import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.util.Pair
import android.view.View
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsSession
import app.common.Extensions
import app.components.ResultHolder
import app.concurrent.DelegatingFuture
import app.decoder.EventPayload
import app.deferred.Continuation
import app.deferred.OnSuccessListener
import app.deferred.Task2
import app.keyinput.Preconditions
import app.provider.DeferredValue
import app.res.ThemeColors
import app.source.MediaSource
import app.util.LibraryInfo
import app.video.EventSink
import com.google.android.exoplayer2.G_2
import com.google.android.exoplayer2.K_2
import com.google.android.exoplayer2.d0_2
import com.google.android.exoplayer2.j0_2
import com.google.android.exoplayer2.u0_2
import com.google.android.gms.internal.measurement.F1_2
import com.naver.ads.deferred.RuntimeExecutionException
import com.naver.ads.internal.video.pf
import com.naver.ads.internal.video.s3_2
import com.naver.ads.internal.video.s50
import com.naver.ads.internal.video.w3_2
import deferred.DeferredTask
import deferred.SuccessListener

/**
 * Runs one of several posted actions, chosen by [kind], on [target] and [argument].
 */
class TaskRunner(
    val kind: Int,
    val target: Any,
    val argument: Any
) : Runnable {
    /**
     * Each kind casts target and argument to the types that branch expects, so a wrong pairing
     * throws ClassCastException. Kinds with no branch of their own, 6 included, fall to the last
     * branch.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val tm = target as androidx.constraintlayout.motion.widget.c_2
                val views = argument as Array<View>
                // A tag key of -1 means that key is not used, so setTag is skipped for it. Views
                // get the current nanoTime under p and have the tag under q cleared.
                if (tm.p != -1) {
                    for (view in views) view.setTag(tm.p, System.nanoTime())
                }
                if (tm.q != -1) {
                    for (i in views.indices) {
                        views[i].setTag(tm.q, null)
                    }
                }
            }
            1 -> (target as ThemeColors.ViewComponentBuilder).onTypefaceLoaded(argument as Typeface)
            2 -> {
                val info = target as androidx.window.layout.j_2.b_2
                val newLayoutInfo = argument as androidx.window.layout.p_2
                info.c.accept(newLayoutInfo)
            }
            3 -> {
                val sec = target as G_2
                val info = argument as K_2.d_2
                // H is reduced by info.c for every info. The flags below build up across calls,
                // and the update is applied only once H reaches zero.
                sec.H = sec.H - info.c
                // J stays true until it is cleared below, so a discontinuity reported by an
                // earlier info is not lost while H is still above zero.
                if (info.d) {
                    sec.I = info.e
                    sec.J = true
                }
                if (info.f) {
                    sec.K = info.g
                }
                if (sec.H == 0) {
                    val timeline = info.b.a
                    if (!sec.j0.a.q() && timeline.q()) {
                        sec.k0 = -1
                        sec.l0 = 0L
                    }
                    if (!timeline.q()) {
                        val periods =
                            (timeline as j0_2).W.asList()
                        // The loop below pairs periods with sec.o by index, so both lists must be
                        // the same size.
                        F1_2.p(periods.size == sec.o.size)
                        for (i in periods.indices) {
                            val periodHolder: G_2.d_2 =
                                sec.o[i] as G_2.d_2
                            periodHolder.b = periods[i] as u0_2
                        }
                    }
                    var positionDiscontinuity = false
                    // Stays at this value unless a position discontinuity is found below.
                    var discontinuityWindowStartPositionUs = -9223372036854775807L
                    if (sec.J) {
                        // A discontinuity means the new period id or position differs from the
                        // current one in sec.j0.
                        positionDiscontinuity =
                            info.b.b != sec.j0.b || info.b.d != sec.j0.r
                        if (positionDiscontinuity) {
                            // For ads, or when timeline.q() is true, the position is used as is.
                            // Otherwise timeline.h is called with sec.n before sec.n.R is read and
                            // added. For example, d = 5_000_000 and R = 2_000_000 give 7_000_000.
                            discontinuityWindowStartPositionUs = if (timeline.q() || info.b.b.isAd()) {
                                info.b.d
                            } else {
                                val mediaPeriodInfo = info.b
                                timeline.h(mediaPeriodInfo.b.periodUid, sec.n)
                                mediaPeriodInfo.d + sec.n.R
                            }
                        }
                    }
                    // Cleared before u0 runs so the next batch starts without the old
                    // discontinuity.
                    sec.J = false
                    sec.u0(
                        info.b,
                        1,
                        sec.K,
                        false,
                        positionDiscontinuity,
                        sec.I,
                        discontinuityWindowStartPositionUs,
                        -1,
                        false
                    )
                }
            }
            4 -> {
                val info = target as d0_2.a_2
                val data = argument as Pair<*, *>
                // Either value in the pair may be null; the nullable casts pass nulls through.
                info.`this$0`.h.G(data.first as Int?, data.second as MediaSource.MediaPeriodId?)
            }
            5 ->
                with(target as com.google.android.exoplayer2.drm.a_2.a_3) {
                    (argument as com.google.android.exoplayer2.drm.a_2).p0(a, b)
                }
            7 -> {
                val entry = target as EventSink.Entry
                val payload = argument as EventPayload
                val sdkInt = LibraryInfo.sdkInt
                entry.listener.onEvent(payload)
            }
            8 -> addDeferredValue()
            9 -> {
                val runnable = target as Runnable
                val completer = argument as DelegatingFuture.Completer
                // The owner future gets null on success or the thrown exception. Only Exception is
                // caught, so an Error still propagates.
                try {
                    runnable.run()
                    (completer as DelegatingFuture.OwnerCallback).`this$0`.set(null)
                } catch (exception: Exception) {
                    (completer as DelegatingFuture.OwnerCallback).`this$0`.setException(exception)
                }
            }
            10 -> {
                val processor = target as AnalyticsSession
                val pendingEvent = argument as AnalyticsEvent
                val logger = AnalyticsSession.logger
                processor.processEvent(pendingEvent.payload, pendingEvent.state)
            }
            11 -> (target as Task2<Any?>).let { task ->
                (argument as SuccessListener).run {
                    // A canceled source cancels lock. Otherwise lock gets the continuation's
                    // result. If trySetResult returns false, the check throws, and that exception
                    // is wrapped and set like any exception from then.
                    if (task.isCanceled()) {
                        (lock as DeferredTask<Any?>).trySetCanceled()
                    } else try {
                        Preconditions.checkState(
                            "Cannot set the result.", (lock as DeferredTask<Any?>).trySetResult(
                                (listener as Continuation<Any?, Any?>).then(task)
                            )
                        )
                    } catch (e: Exception) {
                        (lock as DeferredTask<Any?>).setException(
                            Extensions.wrapException(
                                e,
                                RuntimeExecutionException::class.java
                            )
                        )
                    }
                }
            }
            12 -> {
                val type = target as SuccessListener
                val deferred = argument as Task2<*>
                // The listener is read and called while holding type.lock. A null listener means
                // nothing is delivered, and a null result fails the check.
                synchronized(type.lock) {
                    val listener = type.listener as OnSuccessListener<Any?>?
                    if (listener != null) {
                        val result = deferred.getResult()
                        Preconditions.checkNotNull(result, "Result is null.")
                        listener.onSuccess(result)
                    }
                }
            }
            13 ->
                pf.a_2.a(target as pf.a_2, argument as pf)
            14 -> s50.b(target as s50, argument as SurfaceTexture)
            else -> w3_2.d_2.a(target as w3_2.d_2, argument as s3_2)
        }
    }

    /** Adds the value to the holder's pending list, or resolves it at once once results exist. */
    private fun addDeferredValue() {
        val holder = target as ResultHolder
        val value = argument as DeferredValue<*>
        // The null check and the add run under the lock on holder, so they act as one step for
        // other code that locks holder.
        synchronized(holder) {
            if (holder.results == null) {
                holder.pending.add(value)
            } else {
                holder.results!!.add(value.get())
            }
        }
    }
}
