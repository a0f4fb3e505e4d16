/*
 * Captures an event time and an int index at construction and, each time PlayerListenerSet invokes
 * it, hands both with the listener to one of two VideoAnalyticsCollector methods chosen by
 * variant.
 */
package app.ui.task;

import com.naver.ads.internal.video.VideoAnalyticsCollector;
import com.naver.ads.internal.video.VideoAnalyticsListener;
import com.naver.ads.internal.video.PlayerListenerSet;

// Forwards to the VideoAnalyticsCollector callback selected by variant.
public final class IndexConsumer implements PlayerListenerSet.Event {
    public final int variant;
    public final VideoAnalyticsListener.EventTime owner;
    public final int index;

    /**
     * index and variant are both ints, so swapping them still compiles but routes to the wrong
     * method with the wrong index.
     */
    public IndexConsumer(VideoAnalyticsListener.EventTime owner, int index, int variant) {
        this.variant = variant;
        this.owner = owner;
        this.index = index;
    }

    @Override // com.naver.ads.internal.video.PlayerListenerSet.Event
    public final void invoke(Object event) {
        VideoAnalyticsListener.EventTime owner = this.owner;
        int index = this.index;
        // The cast runs before the switch, so a wrong event type fails for every variant, not just
        // one branch.
        VideoAnalyticsListener receiver = (VideoAnalyticsListener) event;
        // Variant 0 calls VideoAnalyticsCollector.a and any other value calls VideoAnalyticsCollector.f. event must be a VideoAnalyticsListener.
        switch (this.variant) {
            case 0:
                VideoAnalyticsCollector.a(owner, index, receiver);
                return;
            default:
                VideoAnalyticsCollector.f(owner, index, receiver);
                return;
        }
    }
}
