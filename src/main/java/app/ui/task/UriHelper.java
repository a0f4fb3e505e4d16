/*
 * resolveUri ignores the data source and returns the given Uri itself, unchanged.
 */
package app.ui.task;

import android.net.Uri;

import com.naver.ads.internal.video.r20;

public final class UriHelper {
    public UriHelper() {
    }

    public static Uri resolveUri(r20.b_2 dataSource, Uri uri) {
        return uri;
    }
}
