/*
 * Ignores its t3_2 argument and returns whatever sp.l() produces.
 */
package app.ui.task;

import com.naver.ads.internal.video.sp;
import com.naver.ads.internal.video.t3_2;

import java.util.List;

public final class ListHelper {
    public static List emptyList(t3_2 source) {
        return sp.l();
    }
}
