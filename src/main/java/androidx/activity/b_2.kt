/*
 * Runnable that picks one of many unrelated tasks by an integer action code and performs it on
 * target. Each branch casts target to the type that branch expects, so a b_2 built with a
 * mismatched target and code throws ClassCastException when run. Codes 0 to 22 have their own
 * branches except 3. Code 3 and any unmatched value fall to the last branch.
 */
package androidx.activity

import android.content.Context
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.HorizontalScrollView
import androidx.appcompat.widget.U_2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.s_2
import app.databinding.RoomProfileBinding
import app.mraid.TaskGroup
import com.kakao.adfit.ads.media.MediaAdView
import com.kakao.adfit.l.h0_2
import com.naver.ads.internal.video.oo
import com.naver.ads.internal.video.s50
import com.naver.ads.internal.video.y60
import com.naver.gfpsdk.internal.provider.s1_2
import com.zalrivia.everytime.ui.MainActivity
import com.zalrivia.everytime.ui.article.articlewrite.ArticleWriteActivity
import com.zalrivia.everytime.ui.chat.chatRoomList.ChatRoomFilterAdapter
import com.zalrivia.everytime.ui.subject.SubjectCategoryFilterActivity
import events.BusEvent
import executors.IndexedExecutor
import kotlin.jvm.functions.Function0
import streams.StreamUtils
import tasks.PendingCounter
import java.util.zip.ZipInputStream

class b_2(
    @JvmField val target: Any,
    @JvmField val action: Int
) : Runnable {

    override fun run() {
        // Branches are matched on action alone; target is never checked before it is cast.
        when (action) {
            0 -> {
                (target as ComponentActivity).invalidateMenu()
            }
            1 -> {
                i_2.a(target as i_2)
            }
            2 -> {
                (target as U_2).c(false)
            }
            4 -> {
                val view = target as View
                // The literal "input_method" is the value of Context.INPUT_METHOD_SERVICE.
                val imm =
                    view.context.getSystemService("input_method") as InputMethodManager
                // Flag 0 passes no extra show options.
                imm.showSoftInput(view, 0)
            }
            5 -> {
                (target as androidx.emoji2.text.m_2.b_2).c()
            }
            6 -> {
                val owner = target as s_2
                // ON_PAUSE goes out only when O is 0, and P records that it was sent.
                if (owner.O == 0) {
                    owner.P = true
                    owner.S.f(Lifecycle.Event.ON_PAUSE)
                }
                // ON_STOP needs N at 0 and a pause already recorded in P, so stop is never sent
                // before pause; Q then records the stop.
                if (owner.N == 0 && owner.P) {
                    owner.S.f(Lifecycle.Event.ON_STOP)
                    owner.Q = true
                }
            }
            7 -> {
                androidx.profileinstaller.c_2.b(
                    target as Context,
                    IndexedExecutor(2),
                    androidx.profileinstaller.c_2.a,
                    false
                )
            }
            8 -> {
                StreamUtils.close(target as ZipInputStream)
            }
            9 -> {
                val counter = target as PendingCounter
                // The finished check and the decrement share counter.lock, so two concurrent runs
                // cannot read the same count.
                synchronized(counter.lock) {
                    if (!counter.finished) {
                        // Example: a pendingCount of 1 becomes 0 and completes the counter; if it
                        // is still unfinished, a further run takes it to -1 and fails it with
                        // IllegalStateException instead.
                        val remaining = --counter.pendingCount
                        if (remaining <= 0L) {
                            if (remaining < 0L) {
                                counter.fail(IllegalStateException())
                            } else {
                                counter.complete()
                            }
                        }
                    }
                }
            }
            10 -> {
                val request = target as com.google.firebase.messaging.c_2.a_2
                // Logs the intent's action as having timed out, then calls c(null) on request.b.
                Log.w("FirebaseMessaging", "Service took too long to process intent: " + request.a.action + " finishing.")
                request.b.c(null)
            }
            11 -> {
                MediaAdView.k(target as MediaAdView)
            }
            12 -> {
                h0_2.c(target as h0_2)
            }
            13 -> {
                (target as oo.b_2).c()
            }
            14 -> {
                s50.c(target as s50)
            }
            15 -> {
                y60.c_2.a(target as y60)
            }
            16 -> {
                val countdown = target as TaskGroup.Countdown
                // A countdown at 1 reaches 0 here and fires onFinished; clearing it afterwards
                // means a later run, taking remaining to -1, does nothing.
                if (--countdown.remaining == 0) {
                    val onFinished = countdown.onFinished
                    onFinished?.run()
                    countdown.onFinished = null
                }
            }
            17 -> {
                s1_2.a(target as s1_2)
            }
            18 -> {
                (target as MainActivity).getBus().post(BusEvent())
            }
            // Any no-argument Kotlin function can be the target; its result is dropped.
            19 -> {
                (target as Function0<*>).invoke()
            }
            20 -> {
                (target as ArticleWriteActivity).binding.scrollView.f(
                    View.FOCUS_DOWN)
            }
            21 -> {
                (target as RoomProfileBinding).profileView.t()
            }
            22 -> {
                (target as ChatRoomFilterAdapter).recyclerView.k0(0)
            }
            else -> {
                // Handles code 3 and every code above 22, scrolling the category view to its right
                // end.
                val test = target
                ((test as SubjectCategoryFilterActivity).binding.svCategory as HorizontalScrollView).fullScroll(View.FOCUS_RIGHT)
            }
        }
    }
}
