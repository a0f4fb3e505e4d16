package app.ui.task;

import com.naver.ads.internal.video.bd;
import com.naver.ads.internal.video.VideoAnalyticsListener;
import com.naver.ads.internal.video.ns;

public final class BooleanDispatcher implements ns.a_2 {
    public final int mode;
    public final VideoAnalyticsListener.EventTime listener;
    public final boolean flag;

    public BooleanDispatcher(VideoAnalyticsListener.EventTime listener, int mode, boolean flag) {
        this.mode = mode;
        this.listener = listener;
        this.flag = flag;
    }

    @Override
    public final void invoke(Object event) {
        // Mode 0 calls bd.d and any other mode bd.b, each with the same stored flag; the event
        // must be a VideoAnalyticsListener.
        if (mode == 0) {
            bd.d(listener, flag, (VideoAnalyticsListener) event);
        } else {
            bd.b(listener, flag, (VideoAnalyticsListener) event);
        }
    }
}
