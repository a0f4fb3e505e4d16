// Stand-in for igaworks AdPopcorn SSP (com.igaworks.ssp), which no registry serves: only the members the app calls.
package com.igaworks.ssp;

import android.content.Context;

public final class AdPopcornSSP {
    private static boolean initialized;

    private AdPopcornSSP() {
    }

    public static boolean isInitialized(Context context) {
        return initialized;
    }

    public static void init(Context context) {
        initialized = true;
    }

    public static void destroy() {
        initialized = false;
    }
}
