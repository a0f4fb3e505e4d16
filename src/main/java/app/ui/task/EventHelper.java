/*
 * Three static members over an ev: getFallbackDrm always returns null, isEnabled always returns
 * true, and startSession forwards its callback and listener to source.a with f00.b as the third
 * argument.
 */
package app.ui.task;

import com.naver.ads.internal.video.ev;
import com.naver.ads.internal.video.f00;
import com.naver.ads.internal.video.o90;
import com.naver.ads.internal.video.r80;

public final class EventHelper {
    public static r80 getFallbackDrm(ev source) {
        return null;
    }

    @Deprecated
    public static void startSession(ev source, ev.c_2 callback, o90 listener) {
        source.a(callback, listener, f00.b);
    }

    public static boolean isEnabled(ev source) {
        return true;
    }
}
