/*
 * Static bridges that each call one of four y30 methods on the given receiver and return its
 * Collection unchanged. A null receiver throws NullPointerException before any delegation.
 */
package app.ui.task;

import com.naver.ads.internal.video.qy;
import com.naver.ads.internal.video.y30;

import java.util.Collection;

public final class CollectionBridges {
    public static Collection queryItems(y30 self, Object key) {
        return self.a_7(key);
    }

    /**
     * key and items are passed to a_8 in the same order, and whatever a_8 returns comes back as
     * is.
     */
    public static Collection addAll(y30 self, @qy Object key, Iterable items) {
        return self.a_8(key, items);
    }

    public static Collection getEntries(y30 self) {
        return self.c_5();
    }

    public static Collection getItems(y30 self, @qy Object key) {
        return self.get_2(key);
    }
}
