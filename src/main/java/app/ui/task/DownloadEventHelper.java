/*
 * Static hooks that take a source, an id, download info, a request and in most cases a state.
 * Every body is empty, so nothing is read or changed and no exception is thrown.
 */
package app.ui.task;

import com.naver.ads.internal.video.ev;
import com.naver.ads.internal.video.fv;
import com.naver.ads.internal.video.su;
import com.naver.ads.internal.video.xs;

import java.io.IOException;

public final class DownloadEventHelper {
    public static void onDownloadCompleted(fv source, int downloadId, ev.b_2 downloadInfo, xs downloadState, su downloadRequest) {
    }

    /**
     * The IOException and the offline flag are accepted but ignored like the other arguments.
     */
    public static void onDownloadError(fv source, int downloadId, ev.b_2 downloadInfo, xs downloadState, su downloadRequest, IOException exception, boolean wasOffline) {
    }

    /**
     * Differs from onDownloadCancelled in spelling and in also taking an xs state; both do
     * nothing.
     */
    public static void onDownloadCanceled(fv source, int downloadId, ev.b_2 downloadInfo, xs downloadState, su downloadRequest) {
    }

    public static void onDownloadStarted(fv source, int downloadId, ev.b_2 downloadInfo, su downloadRequest) {
    }

    public static void onDownloadProgress(fv source, int downloadId, ev.b_2 downloadInfo, xs downloadState, su downloadRequest) {
    }

    public static void onDownloadCancelled(fv source, int downloadId, ev.b_2 downloadInfo, su downloadRequest) {
    }
}
