// Minified class of the ad SDK's bundled video player, missing from the tree: written from its
// callers (the merged lambda classes in app/*) with only the members they call. The SDK code in
// this build never creates one, so the static members that stand for its lambdas do nothing.
package com.naver.ads.internal.video;

public final class w3_2 {
    public static void m(w3_2 owner, d_2 value) {
    }

    public static final class d_2 {
        public static void a(d_2 owner, s3_2 value) {
        }
    }
}
