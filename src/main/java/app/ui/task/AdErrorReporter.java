/*
 * Implements AdErrorListener by passing every VideoAdError it receives, unchanged, to the static
 * g0_2.b.
 */
package app.ui.task;

import com.naver.ads.internal.video.g0_2;
import com.naver.ads.video.VideoAdError;

import ads.video.player.AdErrorListener;

public final class AdErrorReporter implements AdErrorListener {
    @Override
    public final void onAdError(VideoAdError error) {
        g0_2.b(error);
    }
}
