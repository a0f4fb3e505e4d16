package app.friend.ui;

import com.naver.ads.internal.video.bd;
import com.naver.ads.internal.video.VideoAnalyticsListener;
import com.naver.ads.internal.video.ns;
import listeners.ListenerDispatcher;

public final class PlayerRenderAction implements ListenerDispatcher.Event, ns.a_2 {
    public final long duration;
    public final long position;
    public final String tag;
    public final Object target;
    public final int type;

    public PlayerRenderAction(Object target, String tag, long position, long duration, int type) {
        this.type = type;
        this.target = target;
        this.tag = tag;
        this.position = position;
        this.duration = duration;
    }

    @Override // ListenerDispatcher.Event
    public final void invoke(Object player) {
        // Type 0 fires its three callbacks in this fixed order. Any other type passes target, tag,
        // position and duration to bd.a, so target must be a VideoAnalyticsListener.EventTime and player a VideoAnalyticsListener.
        switch (this.type) {
            case 0:
                ((PlayerEventSink)player).onRenderDecoderInitialized();
                ((PlayerEventSink)player).onRenderDecoderReady();
                ((PlayerEventSink)player).onDecoderInitialized();
                return;
            default:
                bd.a((VideoAnalyticsListener.EventTime)this.target, this.tag, this.position, this.duration, (VideoAnalyticsListener)player);
                return;
        }
    }
}
