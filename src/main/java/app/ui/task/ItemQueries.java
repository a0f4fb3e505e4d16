/*
 * Static bridges that call h6_2.a_7 or b_6 with the key and return the Iterable unchanged.
 */
package app.ui.task;

import com.naver.ads.internal.video.h6_2;

public final class ItemQueries {
    public static Iterable queryItems(h6_2 self, Object key) {
        return self.a_7(key);
    }

    public static Iterable queryAll(h6_2 self, Object key) {
        return self.b_6(key);
    }
}
