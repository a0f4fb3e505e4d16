// Stand-in for igaworks AdPopcorn SSP (com.igaworks.ssp), which no registry serves: only the members the app calls.
package com.igaworks.ssp.common.p.n;

import android.util.Log;

public final class a_2 {
    private a_2() {
    }

    public static void a(Thread thread, String message) {
        Log.d("AdPopcornSSP", message);
    }

    public static void c(Thread thread, String message) {
        Log.d("AdPopcornSSP", message);
    }
}
