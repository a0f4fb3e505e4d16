/*
 * Delivers a boolean flag to one of three handlers chosen by kind: s on an h0_2.c_2 target for 0,
 * bi.a for 1, and bi.c_2.a for any other kind. The last two cast the target to e00.g_2.
 */
package com.google.android.exoplayer2;

import com.naver.ads.internal.video.bi;
import com.naver.ads.internal.video.e00;
import com.naver.ads.internal.video.PlayerListenerSet;

import events.ListenerGroup;

public final class I_2 implements ListenerGroup.Callback, PlayerListenerSet.Event {
    public final int N;
    public final boolean O;

    /**
     * The flag comes first and the kind second, so new I_2(true, 1) routes to bi.a.
     */
    public I_2(boolean flag, int kind) {
        N = kind;
        O = flag;
    }

    @Override
    public final void invoke(Object target) {
        int kind = N;
        boolean flag = O;
        switch (kind) {
            case 0:
                ((h0_2.c_2) target).s(flag);
                return;
            case 1:
                bi.a(flag, (e00.g_2) target);
                return;
            default:
                bi.c_2.a(flag, (e00.g_2) target);
                return;
        }
    }
}
