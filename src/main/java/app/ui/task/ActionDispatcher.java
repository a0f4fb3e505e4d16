package app.ui.task;

import com.naver.ads.internal.video.bd;
import com.naver.ads.internal.video.VideoAnalyticsListener;
import com.naver.ads.internal.video.ns;

public final class ActionDispatcher implements ns.a_2 {
    public final int mode;
    public final VideoAnalyticsListener.EventTime listener;

    public ActionDispatcher(VideoAnalyticsListener.EventTime listener, int mode) {
        this.mode = mode;
        this.listener = listener;
    }

    @Override
    public final void invoke(Object event) {
        // Mode 0 calls bd.c and every other mode bd.f; the event must be a VideoAnalyticsListener.
        if (mode == 0) {
            bd.c(listener, (VideoAnalyticsListener) event);
        } else {
            bd.f(listener, (VideoAnalyticsListener) event);
        }
    }
}
