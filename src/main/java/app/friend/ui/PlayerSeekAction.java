package app.friend.ui;

import com.naver.ads.internal.video.VideoAnalyticsCollector;
import com.naver.ads.internal.video.VideoAnalyticsListener;
import com.naver.ads.internal.video.PlayerListenerSet;
import listeners.ListenerDispatcher;

public final class PlayerSeekAction implements ListenerDispatcher.Event, PlayerListenerSet.Event {
    public final long duration;
    public final long position;
    public final String tag;
    public final Object target;
    public final int type;

    public PlayerSeekAction(Object target, String tag, long position, long duration, int type) {
        this.type = type;
        this.target = target;
        this.tag = tag;
        this.position = position;
        this.duration = duration;
    }

    @Override // ListenerDispatcher.Event
    public final void invoke(Object player) {
        // Type 0 fires its three callbacks in this fixed order. Any other type passes target, tag,
        // position and duration to VideoAnalyticsCollector.b, so target must be a VideoAnalyticsListener.EventTime and player a VideoAnalyticsListener.
        switch (this.type) {
            case 0:
                ((PlayerEventSink)player).onSeekDecoderInitialized();
                ((PlayerEventSink)player).onSeekDecoderReady();
                ((PlayerEventSink)player).onDecoderInitialized();
                return;
            default:
                VideoAnalyticsCollector.b((VideoAnalyticsListener.EventTime)this.target, this.tag, this.position, this.duration, (VideoAnalyticsListener)player);
                return;
        }
    }
}
