package app.ui.task;

import com.naver.ads.internal.video.bd;
import com.naver.ads.internal.video.VideoAnalyticsListener;
import com.naver.ads.internal.video.ns;

public final class ModeDispatcher implements ns.a_2 {
    public final int mode;
    public final VideoAnalyticsListener.EventTime listener;

    public ModeDispatcher(VideoAnalyticsListener.EventTime listener, int mode) {
        this.mode = mode;
        this.listener = listener;
    }

    @Override
    public final void invoke(Object event) {
        // Mode 0 calls bd.a and every other mode bd.e; the event must be a VideoAnalyticsListener.
        if (mode == 0) {
            bd.a(listener, (VideoAnalyticsListener) event);
        } else {
            bd.e(listener, (VideoAnalyticsListener) event);
        }
    }
}
