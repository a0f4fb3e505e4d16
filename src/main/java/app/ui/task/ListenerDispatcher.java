package app.ui.task;

import com.naver.ads.internal.video.VideoAnalyticsCollector;
import com.naver.ads.internal.video.VideoAnalyticsListener;
import com.naver.ads.internal.video.PlayerListenerSet;
import com.naver.ads.internal.video.tu;

public final class ListenerDispatcher implements PlayerListenerSet.Event {
    public final int mode;
    public final VideoAnalyticsListener.EventTime listener;
    public final tu item;

    public ListenerDispatcher(VideoAnalyticsListener.EventTime listener, tu item, int mode) {
        this.mode = mode;
        this.listener = listener;
        this.item = item;
    }

    @Override
    public final void invoke(Object event) {
        // Mode 0 calls VideoAnalyticsCollector.a and any other mode VideoAnalyticsCollector.b, passing the stored item with the event, which
        // must be a VideoAnalyticsListener.
        if (mode == 0) {
            VideoAnalyticsCollector.a(listener, item, (VideoAnalyticsListener) event);
        } else {
            VideoAnalyticsCollector.b(listener, item, (VideoAnalyticsListener) event);
        }
    }
}
