package app.ui.task;

import com.naver.ads.internal.video.VideoAnalyticsCollector;
import com.naver.ads.internal.video.VideoAnalyticsListener;
import com.naver.ads.internal.video.PlayerListenerSet;

/**
 * Unlike the other dispatchers there is no mode; every event goes to VideoAnalyticsCollector.a with flag and index.
 */
public final class FlaggedDispatcher implements PlayerListenerSet.Event {
    public final VideoAnalyticsListener.EventTime listener;
    public final boolean flag;
    public final int index;

    public FlaggedDispatcher(VideoAnalyticsListener.EventTime listener, int index, boolean flag) {
        this.listener = listener;
        this.flag = flag;
        this.index = index;
    }

    @Override
    public final void invoke(Object event) {
        VideoAnalyticsCollector.a(listener, flag, index, (VideoAnalyticsListener) event);
    }
}
