package app.ui.task;

import com.naver.ads.internal.video.VideoAnalyticsCollector;
import com.naver.ads.internal.video.bi;
import com.naver.ads.internal.video.e00;
import com.naver.ads.internal.video.VideoAnalyticsListener;
import com.naver.ads.internal.video.PlayerListenerSet;
import com.naver.ads.internal.video.zz;

// Forwards to the callback selected by variant.
public final class DispatchConsumer implements PlayerListenerSet.Event {
    public final int variant;
    public final int code;
    public final Object target;

    /**
     * Mind the order: the second argument is stored as code and the third as variant.
     */
    public DispatchConsumer(Object target, int code, int variant) {
        this.variant = variant;
        this.target = target;
        this.code = code;
    }

    @Override // com.naver.ads.internal.video.PlayerListenerSet.Event
    public final void invoke(Object event) {
        int code = this.code;
        Object obj = this.target;
        // Variants 0 and 1 need target as VideoAnalyticsListener.EventTime and event as VideoAnalyticsListener. Any other value needs zz and
        // e00.g_2.
        switch (this.variant) {
            case 0:
                VideoAnalyticsCollector.e((VideoAnalyticsListener.EventTime) obj, code, (VideoAnalyticsListener) event);
                return;
            case 1:
                VideoAnalyticsCollector.c((VideoAnalyticsListener.EventTime) obj, code, (VideoAnalyticsListener) event);
                return;
            default:
                bi.a((zz) obj, code, (e00.g_2) event);
                return;
        }
    }
}
