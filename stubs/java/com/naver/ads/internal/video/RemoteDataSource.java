// Stand-in for the ExoPlayer cache classes the ad SDK bundles under its own package (ExoPlayer is not served
// by a registry this build reaches): only the members ExoCacheManager calls. Nothing is cached or read.
package com.naver.ads.internal.video;

/** Reads media over HTTP. */
public final class RemoteDataSource {
    public static final class Factory {
    }
}
