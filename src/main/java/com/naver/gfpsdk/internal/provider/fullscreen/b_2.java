// Minified class of the ad SDK, missing from the tree: written from its callers (the merged
// lambda and click-listener classes in app/* and com/norteto/*) with only the members they call.
// The SDK code in this build never creates one, so the static members that stand for its lambdas
// do nothing.
package com.naver.gfpsdk.internal.provider.fullscreen;

import com.naver.gfpsdk.internal.provider.f_2;

public final class b_2 {
    public static void a(f_2.a_2 listener, b_2 owner, Object previousEvent, Object currentEvent) {
    }
}
