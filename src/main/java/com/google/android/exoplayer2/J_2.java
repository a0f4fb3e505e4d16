/*
 * Implements l0_2.a_2 for a K_2: a sets the K_2's u0 flag to true, and b calls g(2) on its U.
 */
package com.google.android.exoplayer2;

public final class J_2 implements l0_2.a_2 {
    public final K_2 a;

    public J_2(K_2 a) {
        this.a = a;
    }

    @Override
    public final void a() {
        a.u0 = true;
    }

    @Override
    public final void b() {
        a.U.g(2);
    }
}
