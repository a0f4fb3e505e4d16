// Stand-in for the ExoPlayer cache classes the ad SDK bundles under its own package (ExoPlayer is not served
// by a registry this build reaches): only the members ExoCacheManager calls. Nothing is cached or read.
package com.naver.ads.internal.video;

import java.io.File;

/** A media cache in a directory. */
public final class FileCache {
    public final File cacheDir;
    public final SizeLimitEvictor evictor;

    public FileCache(File cacheDir, SizeLimitEvictor evictor) {
        this.cacheDir = cacheDir;
        this.evictor = evictor;
    }
}
