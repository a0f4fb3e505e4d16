// Stand-in for IAB Open Measurement SDK (com.iab.omid.library), which no registry serves: only the members the app calls.
// No measurement runs: activate does nothing and the SDK never reports itself active.
package com.iab.omid.library.navercorp;

import android.content.Context;

public final class Omid {
    private Omid() {
    }

    public static void activate(Context context) {
    }

    public static boolean isActive() {
        return false;
    }
}
