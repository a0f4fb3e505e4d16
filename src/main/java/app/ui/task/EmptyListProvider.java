/*
 * resolveEmpty ignores both arguments and returns the immutable Collections.emptyList.
 */
package app.ui.task;

import com.naver.ads.internal.video.zu;

import java.util.Collections;
import java.util.List;

public final class EmptyListProvider {
    public static List resolveEmpty(zu self, List list) {
        return Collections.emptyList();
    }
}
