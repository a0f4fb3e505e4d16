/*
 * Packs an event time and a uc request into a PlayerListenerSet.Event. invoke sends both, with the
 * cast event, to one of two static VideoAnalyticsCollector methods.
 */
package app.ui.task;

import com.naver.ads.internal.video.VideoAnalyticsCollector;
import com.naver.ads.internal.video.VideoAnalyticsListener;
import com.naver.ads.internal.video.PlayerListenerSet;
import com.naver.ads.internal.video.uc;

public final class UcDispatcher implements PlayerListenerSet.Event {
    public final int index;
    public final VideoAnalyticsListener.EventTime listener;
    /**
     * Stored as given, because the constructor does not check it for null.
     */
    public final uc request;

    /**
     * Arguments come in the order event time, index, request, which differs from the field order.
     */
    public UcDispatcher(VideoAnalyticsListener.EventTime listener, int index, uc request) {
        this.index = index;
        this.listener = listener;
        this.request = request;
    }

    @Override
    public final void invoke(Object event) {
        // Here the field named index selects the path: 0 calls VideoAnalyticsCollector.b, anything else VideoAnalyticsCollector.d.
        if (index == 0) {
            VideoAnalyticsCollector.b(listener, request, (VideoAnalyticsListener) event);
        } else {
            VideoAnalyticsCollector.d(listener, request, (VideoAnalyticsListener) event);
        }
    }
}
