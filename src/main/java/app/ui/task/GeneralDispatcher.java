package app.ui.task;

import app.friend.ui.PlayerEventSink;

import com.naver.ads.internal.video.VideoAnalyticsCollector;
import com.naver.ads.internal.video.VideoAnalyticsListener;
import com.naver.ads.internal.video.PlayerListenerSet;

import listeners.ListenerSet;

/**
 * Serves both PlayerListenerSet.Event and ListenerSet.Event through the single invoke method.
 */
public final class GeneralDispatcher implements PlayerListenerSet.Event, ListenerSet.Event {
    public final int mode;
    public final Object state;
    public final boolean flag;

    public GeneralDispatcher(int mode, Object state, boolean flag) {
        this.mode = mode;
        this.state = state;
        this.flag = flag;
    }

    @Override
    public final void invoke(Object event) {
        // Modes 0 and 1 need state to be a VideoAnalyticsListener.EventTime and the event a VideoAnalyticsListener; any other mode ignores
        // state and flag.
        if (mode == 0) {
            VideoAnalyticsCollector.a((VideoAnalyticsListener.EventTime) state, flag, (VideoAnalyticsListener) event);
        } else if (mode == 1) {
            VideoAnalyticsCollector.c((VideoAnalyticsListener.EventTime) state, flag, (VideoAnalyticsListener) event);
        } else {
            ((PlayerEventSink) event).onEvent();
        }
    }
}
