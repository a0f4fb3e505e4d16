/*
 * Implements AdErrorListener by passing every VideoAdError it receives, unchanged, to the static
 * g0_2.a.
 */
package app.ui.task;

import com.naver.ads.internal.video.g0_2;
import com.naver.ads.video.VideoAdError;

import ads.video.player.AdErrorListener;

public final class AdErrorTracker implements AdErrorListener {
    @Override
    public final void onAdError(VideoAdError error) {
        g0_2.a(error);
    }
}
