// Minified class of the ad SDK, missing from the tree: written from its callers (the merged
// lambda and click-listener classes in app/* and com/norteto/*) with only the members they call.
// The SDK code in this build never creates one, so the static members that stand for its lambdas
// do nothing.
package com.naver.gfpsdk.internal;

public final class c1_2 {
    /** A native ad asset. */
    public static final class d_2 {
    }
}
