// Minified class of the ad SDK, missing from the tree: written from its callers (the merged
// lambda and click-listener classes in app/* and com/norteto/*) with only the members they call.
// The SDK code in this build never creates one, so the static members that stand for its lambdas
// do nothing.
package com.naver.gfpsdk.internal.provider;

import android.view.View;

import com.naver.gfpsdk.internal.c1_2;

import java.util.List;

public final class m0_2 {
    public static final class e {
        public static void a(m0_2 owner, List<?> assets, c1_2.d_2 asset, View view) {
        }
    }
}
