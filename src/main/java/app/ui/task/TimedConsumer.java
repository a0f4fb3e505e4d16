package app.ui.task;

import com.naver.ads.internal.video.VideoAnalyticsCollector;
import com.naver.ads.internal.video.VideoAnalyticsListener;
import com.naver.ads.internal.video.PlayerListenerSet;

// Forwards to the VideoAnalyticsCollector callback selected by variant.
public final class TimedConsumer implements PlayerListenerSet.Event {
    public final int variant;
    public final VideoAnalyticsListener.EventTime owner;
    public final long time;

    /**
     * time is fixed here and passed unchanged on every invoke.
     */
    public TimedConsumer(VideoAnalyticsListener.EventTime owner, int variant, long time) {
        this.variant = variant;
        this.owner = owner;
        this.time = time;
    }

    @Override // com.naver.ads.internal.video.PlayerListenerSet.Event
    public final void invoke(Object event) {
        VideoAnalyticsListener.EventTime owner = this.owner;
        long time = this.time;
        VideoAnalyticsListener receiver = (VideoAnalyticsListener) event;
        // Variant 0 calls VideoAnalyticsCollector.c and any other value calls VideoAnalyticsCollector.d. Both receive owner, time and the
        // event, which must be a VideoAnalyticsListener.
        switch (this.variant) {
            case 0:
                VideoAnalyticsCollector.c(owner, time, receiver);
                return;
            default:
                VideoAnalyticsCollector.d(owner, time, receiver);
                return;
        }
    }
}
