package app.ui.task;

import com.naver.ads.internal.video.bd;
import com.naver.ads.internal.video.VideoAnalyticsListener;
import com.naver.ads.internal.video.ns;
import com.naver.ads.internal.video.tu;

public final class ListenerDispatcher implements ns.a_2 {
    public final int mode;
    public final VideoAnalyticsListener.EventTime listener;
    public final tu item;

    public ListenerDispatcher(VideoAnalyticsListener.EventTime listener, tu item, int mode) {
        this.mode = mode;
        this.listener = listener;
        this.item = item;
    }

    @Override
    public final void invoke(Object event) {
        // Mode 0 calls bd.a and any other mode bd.b, passing the stored item with the event, which
        // must be a VideoAnalyticsListener.
        if (mode == 0) {
            bd.a(listener, item, (VideoAnalyticsListener) event);
        } else {
            bd.b(listener, item, (VideoAnalyticsListener) event);
        }
    }
}
