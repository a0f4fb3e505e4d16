/*
 * Static bridges that each call one of three `is` methods on the given receiver with the key, plus
 * items for addAll, and return its Collection unchanged.
 */
package app.ui.task;

import com.naver.ads.internal.video.is;
import com.naver.ads.internal.video.qy;

import java.util.Collection;

public final class CollectionQueries {
    public static Collection queryItems(is self, Object key) {
        return self.a_7(key);
    }

    public static Collection addAll(is self, @qy Object key, Iterable items) {
        return self.a_8(key, items);
    }

    public static Collection getItems(is self, @qy Object key) {
        return self.get_2(key);
    }
}
