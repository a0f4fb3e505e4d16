/*
 * Runnable that picks one task by action code and performs it on target, with the same unchecked
 * cast per branch as the other action-code runnables here. Most branches forward to a single call.
 * Code 6 assembles an app-start trace metric with up to three subtraces and hands it to the
 * trace's O. Any code from 16 up falls to the chat-room branch, which pushes a pending list update
 * into the message adapter.
 */
package androidx.activity

import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.I_2
import app.mraid.MraidController
import com.google.android.exoplayer2.ui.PlayerControlView
import com.google.firebase.perf.metrics.AppStartTrace
import com.google.firebase.perf.util.Constants.TraceNames
import com.google.firebase.perf.v1.ApplicationProcessState
import com.naver.ads.deferred.CallableDeferredNode
import com.naver.ads.internal.video.VideoAnalyticsCollector
import com.naver.ads.internal.video.e5_2
import com.naver.ads.internal.video.ef
import com.naver.ads.internal.video.kf
import com.naver.ads.internal.video.x00
import com.naver.gfpsdk.internal.provider.t1_2
import com.zalrivia.everytime.ui.chat.chatroom.ChatRoomActivity
import com.zalrivia.everytime.ui.chat.chatroom.ChatRoomScrollRunnable
import com.zalrivia.everytime.ui.chat.message.ScrollCommand
import java.util.ArrayList
import java.util.concurrent.FutureTask
import kotlin.collections.p_2

class h_2(
    @JvmField val target: Any,
    @JvmField val action: Int
) : Runnable {

    override fun run() {
        when (action) {
            0 -> {
                val executor = target as ComponentActivity.f_2
                // O runs at most once per set value: it is nulled after running, so a second run
                // of this action does nothing.
                val runnable = executor.O
                if (runnable != null) {
                    runnable.run()
                    executor.O = null
                }
            }
            1 -> {
                // The ?. chain makes this a no-op when C0 or its O is null.
                val presenter = (target as Toolbar).C0
                val item = presenter?.O
                item?.collapseActionView()
            }
            2 -> {
                val test = target as ContentLoadingProgressBar
                // The timestamp is read and dropped; only the visibility change has effect.
                System.currentTimeMillis()
                test.setVisibility(View.VISIBLE)
            }
            3 -> {
                I_2.c(4, target as ArrayList<View>)
            }
            4 -> {
                (target as com.google.android.exoplayer2.source.hls.m_2).B()
            }
            5 -> {
                (target as PlayerControlView).c()
            }
            6 -> {
                val trace = target as AppStartTrace
                // The root trace spans from a() to Y; each subtrace uses the same two calls
                // between consecutive points: a() to W, then W to X and X to Y.
                val builder = com.google.firebase.perf.v1.i_2.U()
                builder.u(TraceNames.APP_START_TRACE_NAME.toString())
                builder.s(trace.a().N)
                builder.t(trace.a().e(trace.Y))
                // Capacity 3 matches the most subtraces added: onCreate always, onStart and
                // onResume only when X is non-null, so the list holds 1 or 3 entries.
                val subtraces = ArrayList<com.google.firebase.perf.v1.i_2>(3)
                val onCreate = com.google.firebase.perf.v1.i_2.U()
                onCreate.u(TraceNames.ON_CREATE_TRACE_NAME.toString())
                onCreate.s(trace.a().N)
                onCreate.t(trace.a().e(trace.W))
                subtraces.add(onCreate.j())
                if (trace.X != null) {
                    val onStart = com.google.firebase.perf.v1.i_2.U()
                    onStart.u(TraceNames.ON_START_TRACE_NAME.toString())
                    onStart.s(trace.W.N)
                    onStart.t(trace.W.e(trace.X))
                    subtraces.add(onStart.j())
                    val onResume = com.google.firebase.perf.v1.i_2.U()
                    onResume.u(TraceNames.ON_RESUME_TRACE_NAME.toString())
                    onResume.s(trace.X.N)
                    onResume.t(trace.X.e(trace.Y))
                    subtraces.add(onResume.j())
                }
                // builder.l() comes before each direct write into builder.O, here the subtraces
                // and below the sessions.
                builder.l()
                com.google.firebase.perf.v1.i_2.E(builder.O, subtraces)
                val sessions = trace.e0.c()
                builder.l()
                com.google.firebase.perf.v1.i_2.G(builder.O, sessions)
                val metric = builder.j()
                // The metric is handed to trace.O tagged FOREGROUND_BACKGROUND.
                val state = ApplicationProcessState.FOREGROUND_BACKGROUND
                trace.O.c(metric, state)
            }
            7 -> {
                ((target as CallableDeferredNode).c.value as FutureTask<*>).cancel(true)
            }
            8 -> {
                (target as VideoAnalyticsCollector).i()
            }
            9 -> {
                (target as e5_2).i()
            }
            10 -> {
                ef.b(target as ef)
            }
            11 -> {
                (target as kf.c_2).e()
            }
            12 -> {
                x00.g(target as x00)
            }
            13 -> {
                val controller = target as MraidController
                controller.refreshState()
                controller.refreshLayout()
            }
            14 -> {
                com.naver.gfpsdk.internal.provider.fullscreen.d_2.a(target as com.naver.gfpsdk.internal.provider.fullscreen.d_2)
            }
            15 -> {
                t1_2.a(target as t1_2)
            }
            else -> {
                val activity = target as ChatRoomActivity
                val pending = activity.pendingUpdates
                // With nothing pending the run does nothing and scrollPending stays as it was.
                if (!pending.isEmpty()) {
                    // Each entry taken from pendingUpdates must be a Pair of the new list and a
                    // ScrollCommand, or the casts throw.
                    val pair = p_2.W(pending) as Pair<*, *>
                    val list = pair.component1() as List<*>
                    val command = pair.component2() as ScrollCommand
                    // isAtBottom is read before submitList, so the callback gets the position from
                    // before the list changes.
                    val atBottom = activity.isAtBottom()
                    // scrollPending is cleared before the list is submitted.
                    activity.scrollPending = false
                    activity.messageAdapter()
                        .submitList(list, ChatRoomScrollRunnable(activity, command, list, atBottom))
                }
            }
        }
    }
}
