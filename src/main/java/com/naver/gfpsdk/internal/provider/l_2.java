// Minified class of the ad SDK, missing from the tree: written from its callers (the merged
// lambda and click-listener classes in app/* and com/norteto/*) with only the members they call.
// The SDK code in this build never creates one, so the static members that stand for its lambdas
// do nothing.
package com.naver.gfpsdk.internal.provider;

import android.view.View;

public final class l_2 {
    public static void a(l_2 owner, View view) {
    }

    public static void b(l_2 owner, View view) {
    }
}
