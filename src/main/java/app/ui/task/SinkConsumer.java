package app.ui.task;

import com.naver.ads.internal.video.bd;
import com.naver.ads.internal.video.VideoAnalyticsListener;
import com.naver.ads.internal.video.ns;
import com.naver.ads.internal.video.su;

// Forwards to the bd callback selected by variant.
public final class SinkConsumer implements ns.a_2 {
    public final int variant;
    public final VideoAnalyticsListener.EventTime owner;
    public final su data;

    /**
     * data is held by reference and is only read when invoke runs.
     */
    public SinkConsumer(VideoAnalyticsListener.EventTime owner, su data, int i) {
        this.variant = i;
        this.owner = owner;
        this.data = data;
    }

    @Override // com.naver.ads.internal.video.ns.a_2
    public final void invoke(Object event) {
        int i = this.variant;
        VideoAnalyticsListener.EventTime owner = this.owner;
        su data = this.data;
        VideoAnalyticsListener receiver = (VideoAnalyticsListener) event;
        // Variant 0 calls bd.b and any other value calls bd.a. event must be a VideoAnalyticsListener, or the cast
        // throws.
        switch (i) {
            case 0:
                bd.b(owner, data, receiver);
                return;
            default:
                bd.a(owner, data, receiver);
                return;
        }
    }
}
