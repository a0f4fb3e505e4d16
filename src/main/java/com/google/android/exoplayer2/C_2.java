/*
 * Holds an owner object, an int value and an int kind, and invoke passes them to an h0_2.c_2
 * target. Kind 0 sends the value and field l of an f0_2 owner to K. Any other kind sends a Q_2
 * owner and the value to e0.
 */
package com.google.android.exoplayer2;

import events.ListenerGroup;

public final class C_2 implements ListenerGroup.Callback {
    public final int N;
    public final Object P;
    public final int O;

    /**
     * The type the owner must have depends on kind: f0_2 for 0, Q_2 otherwise. A mismatch only
     * fails as a ClassCastException when invoke runs.
     */
    public C_2(Object owner, int value, int kind) {
        N = kind;
        P = owner;
        O = value;
    }

    @Override
    public final void invoke(Object target) {
        int kind = N;
        int value = O;
        Object owner = P;
        switch (kind) {
            case 0:
                {
                    f0_2 info = (f0_2) owner;
                    ((h0_2.c_2) target).K(value, info.l);
                    return;
                }
            default:
                {
                    Q_2 item = (Q_2) owner;
                    ((h0_2.c_2) target).e0(item, value);
                    return;
                }
        }
    }
}
