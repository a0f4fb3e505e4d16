/*
 * Static hooks for a gi receiver. tryApply always returns false whatever time, target or items
 * are, and the other three do nothing.
 */
package app.ui.task;

import com.naver.ads.internal.video.gi;
import com.naver.ads.internal.video.r9;

import java.util.List;

public final class SessionHelper {
    public static void setEnabled(gi self, boolean enabled) {
    }

    public static boolean tryApply(gi self, long time, r9 target, List items) {
        return false;
    }

    public static void reset(gi self) {
    }

    public static void release(gi self) {
    }
}
