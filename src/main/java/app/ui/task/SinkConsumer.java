package app.ui.task;

import com.naver.ads.internal.video.VideoAnalyticsCollector;
import com.naver.ads.internal.video.VideoAnalyticsListener;
import com.naver.ads.internal.video.PlayerListenerSet;
import com.naver.ads.internal.video.su;

// Forwards to the VideoAnalyticsCollector callback selected by variant.
public final class SinkConsumer implements PlayerListenerSet.Event {
    public final int variant;
    public final VideoAnalyticsListener.EventTime owner;
    public final su data;

    /**
     * data is held by reference and is only read when invoke runs.
     */
    public SinkConsumer(VideoAnalyticsListener.EventTime owner, su data, int variant) {
        this.variant = variant;
        this.owner = owner;
        this.data = data;
    }

    @Override // com.naver.ads.internal.video.PlayerListenerSet.Event
    public final void invoke(Object event) {
        VideoAnalyticsListener.EventTime owner = this.owner;
        su data = this.data;
        VideoAnalyticsListener receiver = (VideoAnalyticsListener) event;
        // Variant 0 calls VideoAnalyticsCollector.b and any other value calls VideoAnalyticsCollector.a. event must be a VideoAnalyticsListener, or the cast
        // throws.
        switch (this.variant) {
            case 0:
                VideoAnalyticsCollector.b(owner, data, receiver);
                return;
            default:
                VideoAnalyticsCollector.a(owner, data, receiver);
                return;
        }
    }
}
