package com.google.android.exoplayer2;

import com.naver.ads.internal.video.VideoAnalyticsCollector;
import com.naver.ads.internal.video.VideoAnalyticsListener;
import com.naver.ads.internal.video.PlayerListenerSet;

import events.ListenerGroup;

import app.friend.ui.PlayerEventSink;

public final class B_2 implements ListenerGroup.Callback, PlayerListenerSet.Event {
    public final int N;
    public final Object P;
    public final int O;

    /**
     * The type owner needs depends on kind: f0_2 for 0, ignored for 1, VideoAnalyticsListener.EventTime otherwise. A
     * mismatch throws ClassCastException.
     */
    public B_2(Object owner, int value, int kind) {
        N = kind;
        P = owner;
        O = value;
    }

    @Override
    public final void invoke(Object target) {
        int kind = N;
        int value = O;
        Object owner = P;
        // Any kind other than 0 or 1 falls to VideoAnalyticsCollector.d, and that path also needs a VideoAnalyticsListener target.
        switch (kind) {
            case 0:
                {
                    f0_2 info = (f0_2) owner;
                    h0_2.c_2 listener = (h0_2.c_2) target;
                    u0_2 ignored = info.a;
                    listener.Z(value);
                    return;
                }
            case 1:
                {
                    // Kind 1 ignores both value and owner and calls onPrepared then onRendered.
                    PlayerEventSink sink = (PlayerEventSink) target;
                    sink.onPrepared();
                    sink.onRendered();
                    return;
                }
            default:
                VideoAnalyticsCollector.d((VideoAnalyticsListener.EventTime) owner, value, (VideoAnalyticsListener) target);
                return;
        }
    }
}
