package app.ui.task;

import com.naver.ads.internal.video.bd;
import com.naver.ads.internal.video.VideoAnalyticsListener;
import com.naver.ads.internal.video.ns;
import com.naver.ads.internal.video.uc;

public final class UcDispatcher implements ns.a_2 {
    public final int index;
    public final VideoAnalyticsListener.EventTime listener;
    public final uc request;

    public UcDispatcher(VideoAnalyticsListener.EventTime listener, int index, uc request) {
        this.index = index;
        this.listener = listener;
        this.request = request;
    }

    @Override
    public final void invoke(Object event) {
        // Here the field named index selects the path: 0 calls bd.b, anything else bd.d.
        if (index == 0) {
            bd.b(listener, request, (VideoAnalyticsListener) event);
        } else {
            bd.d(listener, request, (VideoAnalyticsListener) event);
        }
    }
}
