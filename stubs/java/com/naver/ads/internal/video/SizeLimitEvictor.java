// Stand-in for the ExoPlayer cache classes the ad SDK bundles under its own package (ExoPlayer is not served
// by a registry this build reaches): only the members ExoCacheManager calls. Nothing is cached or read.
package com.naver.ads.internal.video;

/** Evicts the least recently used entries above a size limit (here it only holds the limit). */
public final class SizeLimitEvictor {
    public final long maxBytes;

    public SizeLimitEvictor(long maxBytes) {
        this.maxBytes = maxBytes;
    }
}
