package app.ui.task;

import com.naver.ads.internal.video.bd;
import com.naver.ads.internal.video.VideoAnalyticsListener;
import com.naver.ads.internal.video.ns;

// Forwards to the bd callback selected by variant.
public final class RequestConsumer implements ns.a_2 {
    public final int variant;
    public final VideoAnalyticsListener.EventTime owner;
    public final String text;

    public RequestConsumer(VideoAnalyticsListener.EventTime owner, String str, int i) {
        this.variant = i;
        this.owner = owner;
        this.text = str;
    }

    @Override // com.naver.ads.internal.video.ns.a_2
    public final void invoke(Object event) {
        int i = this.variant;
        VideoAnalyticsListener.EventTime owner = this.owner;
        String str = this.text;
        // event must be a VideoAnalyticsListener, or this cast throws before either branch runs.
        VideoAnalyticsListener receiver = (VideoAnalyticsListener) event;
        // Variant 0 calls bd.b and any other value calls bd.a, both with owner and text.
        switch (i) {
            case 0:
                bd.b(owner, str, receiver);
                return;
            default:
                bd.a(owner, str, receiver);
                return;
        }
    }
}
