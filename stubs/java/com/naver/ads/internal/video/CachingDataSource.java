// Stand-in for the ExoPlayer cache classes the ad SDK bundles under its own package (ExoPlayer is not served
// by a registry this build reaches): only the members ExoCacheManager calls. Nothing is cached or read.
package com.naver.ads.internal.video;

/** Reads media through a FileCache, falling back to the upstream source. */
public final class CachingDataSource {
    public static final class Factory {
        public FileCache cache;
        public CacheSink.Factory cacheWriteFactory;
        public LocalDataSource.Factory cacheReadFactory;
        public UpstreamDataSource.Factory upstreamFactory;
        public int flags;

        public Factory setCache(FileCache cache) {
            this.cache = cache;
            return this;
        }

        public Factory setCacheWriteFactory(CacheSink.Factory factory) {
            this.cacheWriteFactory = factory;
            return this;
        }

        public Factory setCacheReadFactory(LocalDataSource.Factory factory) {
            this.cacheReadFactory = factory;
            return this;
        }

        public Factory setUpstreamFactory(UpstreamDataSource.Factory factory) {
            this.upstreamFactory = factory;
            return this;
        }

        public Factory setFlags(int flags) {
            this.flags = flags;
            return this;
        }
    }
}
