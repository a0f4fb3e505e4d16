package app.ui.task;

import com.naver.ads.internal.video.VideoAnalyticsCollector;
import com.naver.ads.internal.video.bi;
import com.naver.ads.internal.video.e00;
import com.naver.ads.internal.video.VideoAnalyticsListener;
import com.naver.ads.internal.video.PlayerListenerSet;
import com.naver.ads.internal.video.ru;
import com.naver.ads.internal.video.zz;

/**
 * The runtime type of state must match mode: VideoAnalyticsListener.EventTime for 0, zz for 1, ru for anything else.
 */
public final class MultiDispatcher implements PlayerListenerSet.Event {
    public final int mode;
    public final Object state;
    public final int index;

    public MultiDispatcher(Object state, int index, int mode) {
        this.mode = mode;
        this.state = state;
        this.index = index;
    }

    @Override
    public final void invoke(Object event) {
        // Mode 0 casts the event to VideoAnalyticsListener; all other modes cast it to e00.g_2.
        if (mode == 0) {
            VideoAnalyticsCollector.b((VideoAnalyticsListener.EventTime) state, index, (VideoAnalyticsListener) event);
        } else if (mode == 1) {
            bi.b((zz) state, index, (e00.g_2) event);
        } else {
            bi.a((ru) state, index, (e00.g_2) event);
        }
    }
}
