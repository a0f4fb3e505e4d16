// Minified class of the ad SDK, missing from the tree: written from its callers (the merged
// lambda and click-listener classes in app/* and com/norteto/*) with only the members they call.
// The SDK code in this build never creates one, so the static members that stand for its lambdas
// do nothing.
package com.naver.gfpsdk.internal.provider.fullscreen;

import android.view.View;

import com.naver.ads.video.vast.ResolvedCompanion;

public final class d_2 {
    public static void a(d_2 owner, View view) {
    }

    public static void a(ResolvedCompanion companion, d_2 owner, View view) {
    }
}
