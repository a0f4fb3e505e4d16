// Minified class of the ad SDK, missing from the tree: written from its callers (the merged
// lambda and click-listener classes in app/* and com/norteto/*) with only the members they call.
// The SDK code in this build never creates one, so the static members that stand for its lambdas
// do nothing.
package com.naver.gfpsdk.internal.provider.fullscreen;

import android.view.View;

import com.naver.gfpsdk.internal.provider.q1_2;

public final class c_2 {
    public static void a(c_2 owner, View view) {
    }

    public static void c(c_2 owner, View view) {
    }

    public static void d(c_2 owner, View view) {
    }

    public static void a(q1_2 target, c_2 owner, View view) {
    }

    public static void a(Object handler, c_2 owner, String url, View view) {
    }
}
