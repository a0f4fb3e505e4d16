/*
 * Holds seven static callbacks, each taking a gf.d_2 receiver and a gf item, some with extra
 * arguments. Every body is empty, so a call has no effect, reads no argument and accepts null
 * anywhere.
 */
package app.ui.task;

import com.naver.ads.internal.video.bf;
import com.naver.ads.internal.video.gf;
import com.naver.ads.internal.video.o20;

public final class AnalyticsEvents {
    public static void onStart(gf.d_2 self, gf item) {
    }

    public static void onPrepared(gf.d_2 self, gf item, bf meta) {
    }

    public static void onError(gf.d_2 self, gf item, bf meta, Exception error) {
    }

    /**
     * total is not compared with pos or checked for range, because the body ignores both.
     */
    public static void onProgress(gf.d_2 self, gf item, o20 pos, int total) {
    }

    public static void onVisibility(gf.d_2 self, gf item, boolean visible) {
    }

    public static void onReset(gf.d_2 self, gf item) {
    }

    public static void onFinish(gf.d_2 self, gf item, boolean finished) {
    }
}
