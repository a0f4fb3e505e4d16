/*
 * Binds an event time, an xs state and an su value into a PlayerListenerSet.Event. When invoke
 * runs, all three plus the cast event go to one of two static VideoAnalyticsCollector methods.
 */
package app.ui.task;

import com.naver.ads.internal.video.VideoAnalyticsCollector;
import com.naver.ads.internal.video.VideoAnalyticsListener;
import com.naver.ads.internal.video.PlayerListenerSet;
import com.naver.ads.internal.video.su;
import com.naver.ads.internal.video.xs;

public final class IndexedDispatcher implements PlayerListenerSet.Event {
    public final int mode;
    public final VideoAnalyticsListener.EventTime listener;
    /**
     * Passed through without cast or check, so a null here reaches the collector as null.
     */
    public final xs state;
    /**
     * Like state, forwarded exactly as stored.
     */
    public final su pending;

    /**
     * mode comes last in the argument list, after the three values it routes.
     */
    public IndexedDispatcher(VideoAnalyticsListener.EventTime listener, xs state, su pending, int mode) {
        this.mode = mode;
        this.listener = listener;
        this.state = state;
        this.pending = pending;
    }

    @Override
    public final void invoke(Object event) {
        // Only mode 0 takes the c path; every other value, negatives included, goes to a. The
        // event must be a VideoAnalyticsListener.
        if (mode == 0) {
            VideoAnalyticsCollector.c(listener, state, pending, (VideoAnalyticsListener) event);
        } else {
            VideoAnalyticsCollector.a(listener, state, pending, (VideoAnalyticsListener) event);
        }
    }
}
