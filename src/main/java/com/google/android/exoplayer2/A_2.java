/*
 * Wraps an int value and an int kind and hands the value to a target. accept always calls d on the
 * target. invoke picks the call by kind: kind 0 calls b0 on an h0_2.c_2, and any other kind goes
 * to bi.b.
 */
package com.google.android.exoplayer2;

import com.naver.ads.internal.video.bi;
import com.naver.ads.internal.video.e00;
import com.naver.ads.internal.video.PlayerListenerSet;

import events.ListenerGroup;
import events.ValueSink;

public final class A_2 implements ListenerGroup.Callback, ValueSink, PlayerListenerSet.Event {
    public final int N;
    public final int O;

    /**
     * The arguments come as value then kind, the reverse of the field order, so new A_2(5, 0)
     * stores N = 0 and O = 5.
     */
    public A_2(int value, int kind) {
        N = kind;
        O = value;
    }

    @Override
    public final void accept(Object target) {
        ((com.google.android.exoplayer2.drm.a_2.a_3) target).d(O);
    }

    @Override
    public final void invoke(Object target) {
        int kind = N;
        int value = O;
        switch (kind) {
            case 0:
                ((h0_2.c_2) target).b0(value);
                return;
            // Every kind other than 0 lands here, so the target must be an e00.g_2 or the cast
            // throws ClassCastException.
            default:
                bi.b(value, (e00.g_2) target);
                return;
        }
    }
}
