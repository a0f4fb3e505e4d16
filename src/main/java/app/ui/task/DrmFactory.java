/*
 * Implements yh.g_2 by handing each requested UUID straight to fm.c and returning the yh it
 * produces.
 */
package app.ui.task;

import com.naver.ads.internal.video.fm;
import com.naver.ads.internal.video.yh;

import java.util.UUID;

public final class DrmFactory implements yh.g_2 {
    public DrmFactory() {
    }

    @Override // com.naver.ads.internal.video.yh.g_2
    public final yh a(UUID uuid) {
        return fm.c(uuid);
    }
}
