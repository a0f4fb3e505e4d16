/*
 * Returns the nw that the given fj yields from its d_5 method.
 */
package app.ui.task;

import com.naver.ads.internal.video.fj;
import com.naver.ads.internal.video.nw;

public final class TrackHelper {
    public static nw getSampleStream(fj source) {
        return source.d_5();
    }
}
