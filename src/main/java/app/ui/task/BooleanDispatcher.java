package app.ui.task;

import com.naver.ads.internal.video.VideoAnalyticsCollector;
import com.naver.ads.internal.video.VideoAnalyticsListener;
import com.naver.ads.internal.video.PlayerListenerSet;

public final class BooleanDispatcher implements PlayerListenerSet.Event {
    public final int mode;
    public final VideoAnalyticsListener.EventTime listener;
    public final boolean flag;

    public BooleanDispatcher(VideoAnalyticsListener.EventTime listener, int mode, boolean flag) {
        this.mode = mode;
        this.listener = listener;
        this.flag = flag;
    }

    @Override
    public final void invoke(Object event) {
        // Mode 0 calls VideoAnalyticsCollector.d and any other mode VideoAnalyticsCollector.b, each with the same stored flag; the event
        // must be a VideoAnalyticsListener.
        if (mode == 0) {
            VideoAnalyticsCollector.d(listener, flag, (VideoAnalyticsListener) event);
        } else {
            VideoAnalyticsCollector.b(listener, flag, (VideoAnalyticsListener) event);
        }
    }
}
