/*
 * Four static callbacks on a v3_2.a_2 receiver. Every body is empty, so none reads its arguments,
 * and null is accepted everywhere.
 */
package app.ui.task;

import com.naver.ads.internal.video.nc;
import com.naver.ads.internal.video.s3_2;
import com.naver.ads.internal.video.v3_2;
import com.naver.ads.internal.video.w3_2;

public final class PlaybackEvents {
    public static void notifyStart(v3_2.a_2 self) {
    }

    public static void notifyProgress(v3_2.a_2 self, s3_2 position) {
    }

    public static void notifyComplete(v3_2.a_2 self, w3_2.a_2 data, nc reason) {
    }

    public static void notifyStop(v3_2.a_2 self) {
    }
}
