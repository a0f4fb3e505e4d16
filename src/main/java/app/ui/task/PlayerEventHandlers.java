/*
 * Static handlers for a kc0 receiver covering ticks, durations, state, metadata, sources, ranges,
 * loads, requests, failures and cancellations. Every body is empty, so calls have no side effect
 * and no argument is checked.
 */
package app.ui.task;

import com.naver.ads.internal.video.hk;
import com.naver.ads.internal.video.kc0;
import com.naver.ads.internal.video.lc0;
import com.naver.ads.internal.video.uc;
import com.naver.ads.internal.video.yc;

public final class PlayerEventHandlers {
    public static void onTick(kc0 self, int p1, long p2) { }
    public static void onDuration(kc0 self, long p1, int p2) { }
    public static void onState(kc0 self, lc0 state) { }
    public static void onMetadata(kc0 self, Object meta, long pos) { }
    public static void onSource(kc0 self, String url) { }
    public static void onRange(kc0 self, String r1, long r2, long r3) { }
    
    @Deprecated
    public static void onLegacyError(kc0 self, hk error) { }
    
    public static void onLoad(kc0 self, hk request, yc data) { }
    public static void onRequest(kc0 self, uc request) { }
    public static void onFailure(kc0 self, Exception error) { }
    public static void onCancel(kc0 self, uc request) { }
}
