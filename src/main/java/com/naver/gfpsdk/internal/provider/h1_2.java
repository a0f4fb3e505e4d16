// Minified class of the ad SDK, missing from the tree: written from its callers (the merged
// lambda and click-listener classes in app/* and com/norteto/*) with only the members they call.
// The SDK code in this build never creates one, so the static members that stand for its lambdas
// do nothing.
package com.naver.gfpsdk.internal.provider;

import android.view.View;

import ads2.AdMuteFeedback;

public final class h1_2 {
    public static void a(h1_2 owner, View view) {
    }

    public static void b(h1_2 owner, View view) {
    }

    public static void a(h1_2 owner, AdMuteFeedback feedback, View view) {
    }

    public static void a(Object target, h1_2 owner, View view) {
    }
}
