// Class of the ad SDK's bundled video player, missing from the tree: written from its
// callers (the merged lambda classes in app/*) with only the members they call. The SDK code in
// this build never creates one, so the static members that stand for its lambdas do nothing.
package com.naver.ads.internal.video;

import android.os.Bundle;

/** A value that can be written to and read from a Bundle. */
public interface BundleValue {
    /** Reads a value back from a Bundle. */
    interface Creator {
        BundleValue a(Bundle bundle);
    }
}
