/*
 * Wraps a stored analytics event time as a PlayerListenerSet.Event. The mode value is fixed at
 * construction and decides which of two static VideoAnalyticsCollector methods gets the event time
 * along with the cast event.
 */
package app.ui.task;

import com.naver.ads.internal.video.VideoAnalyticsCollector;
import com.naver.ads.internal.video.VideoAnalyticsListener;
import com.naver.ads.internal.video.PlayerListenerSet;

public final class ActionDispatcher implements PlayerListenerSet.Event {
    public final int mode;
    public final VideoAnalyticsListener.EventTime listener;

    public ActionDispatcher(VideoAnalyticsListener.EventTime listener, int mode) {
        this.mode = mode;
        this.listener = listener;
    }

    @Override
    public final void invoke(Object event) {
        // Mode 0 calls VideoAnalyticsCollector.c and every other mode VideoAnalyticsCollector.f; the event must be a VideoAnalyticsListener.
        if (mode == 0) {
            // If the event is not a VideoAnalyticsListener, the cast throws ClassCastException
            // before any collector method runs.
            VideoAnalyticsCollector.c(listener, (VideoAnalyticsListener) event);
        } else {
            VideoAnalyticsCollector.f(listener, (VideoAnalyticsListener) event);
        }
    }
}
