/*
 * Passes its int N and flag O unchanged to Y on an h0_2.c_2 target. Unlike the sibling classes, N
 * is data here, not a kind selector.
 */
package com.google.android.exoplayer2;

import events.ListenerGroup;

public final class H_2 implements ListenerGroup.Callback {
    public final int N;
    public final boolean O;

    public H_2(int value, boolean flag) {
        N = value;
        O = flag;
    }

    @Override
    public final void invoke(Object target) {
        ((h0_2.c_2) target).Y(N, O);
    }
}
