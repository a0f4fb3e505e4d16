/*
 * Four static callbacks for a t5_2.c_2 listener; each body is empty, so the listener, exception
 * and progress value are ignored.
 */
package app.ui.task;

import com.naver.ads.internal.video.t5_2;

public final class ProgressHelper {
    public static void onDownloadError(t5_2.c_2 progressListener, Exception e) {
    }

    public static void onDownloadCompleted(t5_2.c_2 progressListener) {
    }

    public static void onDownloadStarted(t5_2.c_2 progressListener) {
    }

    public static void onDownloadProgress(t5_2.c_2 progressListener, long value) {
    }
}
