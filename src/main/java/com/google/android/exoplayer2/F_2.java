/*
 * Forwards part of an f0_2 to an h0_2.c_2 target. Kind 0 sends field n to n0. Any other kind sends
 * i.d to F, so there info.i must not be null.
 */
package com.google.android.exoplayer2;

import events.ListenerGroup;

public final class F_2 implements ListenerGroup.Callback {
    public final int N;
    public final f0_2 O;

    public F_2(f0_2 info, int kind) {
        N = kind;
        O = info;
    }

    @Override
    public final void invoke(Object target) {
        int kind = N;
        f0_2 info = O;
        switch (kind) {
            case 0:
                ((h0_2.c_2) target).n0(info.n);
                return;
            default:
                ((h0_2.c_2) target).F(info.i.d);
                return;
        }
    }
}
