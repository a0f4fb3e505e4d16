/*
 * handleBatch is deprecated and empty, and ignores both the receiver and the list.
 */
package app.ui.task;

import com.naver.ads.internal.video.h80;

import java.util.List;

public final class DeprecatedHandlers {
    @Deprecated
    public static void handleBatch(h80 self, List list) {
    }
}
