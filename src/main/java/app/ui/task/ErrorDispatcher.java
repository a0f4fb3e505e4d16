/*
 * Carries an event time and an exception into a PlayerListenerSet.Event. When invoke runs, the
 * stored exception is passed on through one of two static VideoAnalyticsCollector methods.
 */
package app.ui.task;

import com.naver.ads.internal.video.VideoAnalyticsCollector;
import com.naver.ads.internal.video.VideoAnalyticsListener;
import com.naver.ads.internal.video.PlayerListenerSet;

public final class ErrorDispatcher implements PlayerListenerSet.Event {
    /**
     * Final and set once, so a given instance always routes to the same collector method.
     */
    public final int mode;
    public final VideoAnalyticsListener.EventTime listener;
    /**
     * Stored as given, because the constructor does not check it for null.
     */
    public final Exception error;

    public ErrorDispatcher(VideoAnalyticsListener.EventTime listener, Exception error, int mode) {
        this.mode = mode;
        this.listener = listener;
        this.error = error;
    }

    @Override
    public final void invoke(Object event) {
        // Mode 0 calls VideoAnalyticsCollector.d and any other mode VideoAnalyticsCollector.c, each with the stored exception; the event
        // must be a VideoAnalyticsListener.
        if (mode == 0) {
            VideoAnalyticsCollector.d(listener, error, (VideoAnalyticsListener) event);
        } else {
            VideoAnalyticsCollector.c(listener, error, (VideoAnalyticsListener) event);
        }
    }
}
