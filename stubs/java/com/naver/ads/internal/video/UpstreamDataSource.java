// Stand-in for the ExoPlayer cache classes the ad SDK bundles under its own package (ExoPlayer is not served
// by a registry this build reaches): only the members ExoCacheManager calls. Nothing is cached or read.
package com.naver.ads.internal.video;

import android.content.Context;

/** Reads media from wherever its URI points, through the given remote source for network URIs. */
public final class UpstreamDataSource {
    public static final class Factory {
        public final Context context;
        public final RemoteDataSource.Factory remoteFactory;

        public Factory(Context context, RemoteDataSource.Factory remoteFactory) {
            this.context = context;
            this.remoteFactory = remoteFactory;
        }
    }
}
