/*
 * Static bridges that call yb0.a_7 or b_6 with the key and return the Iterable unchanged.
 */
package app.ui.task;

import com.naver.ads.internal.video.yb0;

public final class SequenceQueries {
    public static Iterable queryItems(yb0 self, Object key) {
        return self.a_7(key);
    }

    public static Iterable queryAll(yb0 self, Object key) {
        return self.b_6(key);
    }
}
