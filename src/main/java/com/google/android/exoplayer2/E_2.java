/*
 * invoke gives an h0_2.c_2 target one of two things. For kind 0 it calls q0 with the result of
 * G_2.f0 on the f0_2. For any other kind it calls E with that f0_2's field f.
 */
package com.google.android.exoplayer2;

import events.ListenerGroup;

public final class E_2 implements ListenerGroup.Callback {
    public final int N;
    public final f0_2 O;

    public E_2(f0_2 info, int kind) {
        N = kind;
        O = info;
    }

    @Override
    public final void invoke(Object target) {
        int kind = N;
        f0_2 info = O;
        switch (kind) {
            case 0:
                ((h0_2.c_2) target).q0(G_2.f0(info));
                return;
            default:
                ((h0_2.c_2) target).E(info.f);
                return;
        }
    }
}
