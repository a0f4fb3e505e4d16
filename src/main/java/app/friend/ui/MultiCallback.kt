/*
 * Bundles several unrelated callback interfaces into one class that holds two untyped references,
 * first and second. Each callback casts those references to the types it expects, then either
 * forwards them to a static helper or acts on them directly. Only invoke reads kind. The other
 * callbacks ignore kind, so an instance only works for the callback whose expected types match
 * what first and second actually hold.
 */
package app.friend.ui

import android.view.MenuItem
import app.deferred.OnSuccessListener
import app.errorlog.ErrorReporter
import app.event.DeviceEvent
import app.event.EventHandler
import app.listener.ListenerGroup
import app.player.UiElementEvent
import com.naver.ads.NasLogger
import com.naver.ads.internal.k_2
import com.naver.ads.internal.video.a00
import com.naver.ads.internal.video.VideoAnalyticsCollector
import com.naver.ads.internal.video.e00
import com.naver.ads.internal.video.f0_2
import com.naver.ads.internal.video.VideoAnalyticsListener
import com.naver.ads.internal.video.n1_2
import com.naver.ads.internal.video.PlayerListenerSet
import com.naver.ads.video.player.UiElementViewGroup
import com.zalrivia.everytime.R
import com.zalrivia.everytime.ui.timetable.FriendBottomSheetDrawHelper
import java.util.concurrent.CountDownLatch

/**
 * 여러 콜백 인터페이스를 하나로 구현한 어댑터. invoke 의 동작은 [kind] 로 선택한다.
 */
class MultiCallback(
    val kind: Int,
    val first: Any,
    val second: Any,
) : ListenerGroup.Event, OnSuccessListener<Any>, PlayerListenerSet.Event, UiElementViewGroup.a_2, EventHandler,
    androidx.appcompat.widget.C_2.a_2 {
    /**
     * The result is cast to Boolean. True submits the error event with the latch, so whoever waits
     * on that latch depends on this call. False only logs that writing the error event file
     * failed, and nothing is submitted.
     */
    override fun onSuccess(result: Any?) {
        val errorEvent = first as k_2
        val latch = second as CountDownLatch
        val isSaved = result as Boolean
        if (isSaved) {
            ErrorReporter.submitErrorEvent(errorEvent, latch)
        } else {
            NasLogger.logger.error(ErrorReporter.TAG, "Failed to write the error event file")
        }
    }

    /**
     * Passes first, second and the UI element event to n1_2.a in that order, with no logic of its
     * own.
     */
    override fun c(event: UiElementEvent) {
        n1_2.a(
            first as n1_2,
            second as f0_2.c_2,
            event,
        )
    }

    /**
     * Passes both the previous and the current device event, together with first and second, to
     * the static a helper.
     */
    override fun onEvent(previous: DeviceEvent, current: DeviceEvent) {
        com.naver.gfpsdk.internal.provider.fullscreen.b_2.a(
            first as com.naver.gfpsdk.internal.provider.f_2.a_2,
            second as com.naver.gfpsdk.internal.provider.fullscreen.b_2,
            previous,
            current,
        )
    }

    /**
     * Kind 0 ignores first and second and calls onPlayerEvent on the listener. Every other kind
     * passes first as the EventTime and the listener as a VideoAnalyticsListener. The kind only
     * chooses how second is cast: 2 uses a00, 3 uses e00.c_2, and any remaining value, including
     * 1, uses List.
     */
    override fun invoke(listener: Any?) {
        val selfRef = first
        val creativeSelectedAd = second

        when (kind) {
            0 -> (listener as PlayerEventSink).onPlayerEvent()
            2 -> {
                val captionRunner = selfRef as VideoAnalyticsListener.EventTime
                VideoAnalyticsCollector.a(captionRunner, creativeSelectedAd as a00, listener as VideoAnalyticsListener)
            }
            3 -> {
                val captionRunner = selfRef as VideoAnalyticsListener.EventTime
                VideoAnalyticsCollector.a(captionRunner, creativeSelectedAd as e00.c_2, listener as VideoAnalyticsListener)
            }
            else -> {
                val captionRunner = selfRef as VideoAnalyticsListener.EventTime
                VideoAnalyticsCollector.a(captionRunner, creativeSelectedAd as List<*>, listener as VideoAnalyticsListener)
            }
        }
    }

    /**
     * Any item id other than addByKakao or addById is ignored after the dismiss step.
     */
    override fun onMenuItemClick(item: MenuItem) {
        val popupMenu = first as androidx.appcompat.widget.C_2
        val drawHelper = second as FriendBottomSheetDrawHelper

        // The dismiss check runs first, so j is dismissed before the friend-add listener is
        // notified.
        if (popupMenu.b.b()) {
            popupMenu.b.j!!.dismiss()
        }

        val itemId = item.itemId
        val kakaoId = R.id.addByKakao
        val idId = R.id.addById
        val bridge = drawHelper.listener

        if (itemId == kakaoId) {
            bridge.onFriendAddSelected(FriendBottomSheetDrawHelper.FriendAddType.KAKAO)
        } else if (itemId == idId) {
            bridge.onFriendAddSelected(FriendBottomSheetDrawHelper.FriendAddType.ID)
        }
    }
}
