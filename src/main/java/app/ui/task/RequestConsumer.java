package app.ui.task;

import com.naver.ads.internal.video.VideoAnalyticsCollector;
import com.naver.ads.internal.video.VideoAnalyticsListener;
import com.naver.ads.internal.video.PlayerListenerSet;

// Forwards to the VideoAnalyticsCollector callback selected by variant.
public final class RequestConsumer implements PlayerListenerSet.Event {
    public final int variant;
    public final VideoAnalyticsListener.EventTime owner;
    public final String text;

    public RequestConsumer(VideoAnalyticsListener.EventTime owner, String text, int variant) {
        this.variant = variant;
        this.owner = owner;
        this.text = text;
    }

    @Override // com.naver.ads.internal.video.PlayerListenerSet.Event
    public final void invoke(Object event) {
        VideoAnalyticsListener.EventTime owner = this.owner;
        String str = this.text;
        // event must be a VideoAnalyticsListener, or this cast throws before either branch runs.
        VideoAnalyticsListener receiver = (VideoAnalyticsListener) event;
        // Variant 0 calls VideoAnalyticsCollector.b and any other value calls VideoAnalyticsCollector.a, both with owner and text.
        switch (this.variant) {
            case 0:
                VideoAnalyticsCollector.b(owner, str, receiver);
                return;
            default:
                VideoAnalyticsCollector.a(owner, str, receiver);
                return;
        }
    }
}
