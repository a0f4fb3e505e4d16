/*
 * Captures an event time, an int code and two e00.k_2 values and, each time PlayerListenerSet
 * invokes it, passes them with the listener to VideoAnalyticsCollector.a. The fields are final, so
 * repeated invocations replay the same arguments.
 */
package app.ui.task;

import com.naver.ads.internal.video.VideoAnalyticsCollector;
import com.naver.ads.internal.video.e00;
import com.naver.ads.internal.video.VideoAnalyticsListener;
import com.naver.ads.internal.video.PlayerListenerSet;

public final class ChunkConsumer implements PlayerListenerSet.Event {
    public final VideoAnalyticsListener.EventTime owner;
    public final int code;
    public final e00.k_2 first;
    public final e00.k_2 second;

    /**
     * Takes code last, while invoke passes it second to VideoAnalyticsCollector.a, so keep the two
     * orders apart when editing.
     */
    public ChunkConsumer(VideoAnalyticsListener.EventTime owner, e00.k_2 first, e00.k_2 second, int code) {
        this.owner = owner;
        this.code = code;
        this.first = first;
        this.second = second;
    }

    @Override // com.naver.ads.internal.video.PlayerListenerSet.Event
    public final void invoke(Object event) {
        VideoAnalyticsListener.EventTime owner = this.owner;
        int code = this.code;
        e00.k_2 first = this.first;
        VideoAnalyticsCollector.a(owner, code, first, this.second, (VideoAnalyticsListener) event);
    }
}
