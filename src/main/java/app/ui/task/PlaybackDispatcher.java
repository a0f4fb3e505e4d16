/*
 * Turns a stored zz target into a PlayerListenerSet.Event. invoke casts the event to e00.g_2 and
 * passes target and event to a static bi method picked by mode.
 */
package app.ui.task;

import com.naver.ads.internal.video.bi;
import com.naver.ads.internal.video.e00;
import com.naver.ads.internal.video.PlayerListenerSet;
import com.naver.ads.internal.video.zz;

public final class PlaybackDispatcher implements PlayerListenerSet.Event {
    public final int mode;
    public final zz target;

    public PlaybackDispatcher(zz target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void invoke(Object event) {
        // Only 0 selects bi.i, and any other value, negatives included, selects bi.c.
        if (mode == 0) {
            bi.i(target, (e00.g_2) event);
        } else {
            bi.c(target, (e00.g_2) event);
        }
    }
}
