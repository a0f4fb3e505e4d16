/*
 * An l00 predicate that casts the value to String and returns wd.c_2.a of it.
 */
package app.ui.task;

import com.naver.ads.internal.video.l00;
import com.naver.ads.internal.video.wd;

public final class StringFilter implements l00 {
    @Override
    public final boolean b(Object value) {
        return wd.c_2.a((String) value);
    }
}
