/*
 * Passes one field of an f0_2 to an h0_2.c_2 target, chosen by kind: m goes to A for 0, f goes to
 * i0 for 1, and e goes to O for any other kind.
 */
package com.google.android.exoplayer2;

import events.ListenerGroup;

public final class D_2 implements ListenerGroup.Callback {
    public final int N;
    public final f0_2 O;

    public D_2(f0_2 info, int kind) {
        N = kind;
        O = info;
    }

    @Override
    public final void invoke(Object target) {
        int kind = N;
        f0_2 info = O;
        switch (kind) {
            case 0:
                ((h0_2.c_2) target).A(info.m);
                return;
            case 1:
                ((h0_2.c_2) target).i0(info.f);
                return;
            default:
                ((h0_2.c_2) target).O(info.e);
                return;
        }
    }
}
