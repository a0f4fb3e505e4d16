// Class of the ad SDK's bundled video player, missing from the tree: written from its
// callers (the merged lambda classes in app/*) with only the members they call. The SDK code in
// this build never creates one, so the static members that stand for its lambdas do nothing.
package com.naver.ads.internal.video;

public final class PlayerListenerSet {
    private PlayerListenerSet() {
    }

    /** An event sent to each listener of a listener set. */
    public interface Event {
        void invoke(Object listener);
    }
}
