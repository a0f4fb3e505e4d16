package app.ui.task;

import com.naver.ads.internal.video.bd;
import com.naver.ads.internal.video.VideoAnalyticsListener;
import com.naver.ads.internal.video.ns;

public final class ErrorDispatcher implements ns.a_2 {
    public final int mode;
    public final VideoAnalyticsListener.EventTime listener;
    public final Exception error;

    public ErrorDispatcher(VideoAnalyticsListener.EventTime listener, Exception error, int mode) {
        this.mode = mode;
        this.listener = listener;
        this.error = error;
    }

    @Override
    public final void invoke(Object event) {
        // Mode 0 calls bd.d and any other mode bd.c, each with the stored exception; the event
        // must be a VideoAnalyticsListener.
        if (mode == 0) {
            bd.d(listener, error, (VideoAnalyticsListener) event);
        } else {
            bd.c(listener, error, (VideoAnalyticsListener) event);
        }
    }
}
