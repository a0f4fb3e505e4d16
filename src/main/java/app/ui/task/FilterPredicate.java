/*
 * An l00 predicate whose test depends on mode. Mode 0 checks a String with KeyFilters.isAccepted,
 * and any other mode checks a Map.Entry with wd.c_2.a.
 */
package app.ui.task;

import com.naver.ads.internal.video.l00;
import com.naver.ads.internal.video.wd;

import java.util.Map;

public final class FilterPredicate implements l00 {
    public final int mode;

    public FilterPredicate(int mode) {
        this.mode = mode;
    }

    @Override
    public final boolean b(Object value) {
        // A value of the wrong type for the mode throws ClassCastException instead of returning
        // false.
        if (mode == 0) {
            return KeyFilters.isAccepted((String) value);
        } else {
            return wd.c_2.a((Map.Entry) value);
        }
    }
}
