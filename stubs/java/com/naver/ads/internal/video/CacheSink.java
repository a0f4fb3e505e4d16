// Stand-in for the ExoPlayer cache classes the ad SDK bundles under its own package (ExoPlayer is not served
// by a registry this build reaches): only the members ExoCacheManager calls. Nothing is cached or read.
package com.naver.ads.internal.video;

/** Writes media into a FileCache. */
public final class CacheSink {
    public static final class Factory {
        public FileCache cache;

        public Factory setCache(FileCache cache) {
            this.cache = cache;
            return this;
        }
    }
}
