/*
 * Static bridges that call um.a_7 or b_6 with the key and return the Iterable unchanged.
 */
package app.ui.task;

import com.naver.ads.internal.video.um;

public final class IterableBridge {
    public static Iterable queryItems(um self, Object key) {
        return self.a_7(key);
    }

    public static Iterable queryAll(um self, Object key) {
        return self.b_6(key);
    }
}
