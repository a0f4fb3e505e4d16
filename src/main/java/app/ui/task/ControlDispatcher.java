/*
 * Turns a stored zz target into a PlayerListenerSet.Event. invoke casts the event to e00.g_2 and
 * passes target and event to a static bi method picked by mode.
 */
package app.ui.task;

import com.naver.ads.internal.video.bi;
import com.naver.ads.internal.video.e00;
import com.naver.ads.internal.video.PlayerListenerSet;
import com.naver.ads.internal.video.zz;

public final class ControlDispatcher implements PlayerListenerSet.Event {
    public final int mode;
    public final zz target;

    public ControlDispatcher(zz target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void invoke(Object event) {
        // Only 0 selects bi.h, and any other value, negatives included, selects bi.b.
        if (mode == 0) {
            bi.h(target, (e00.g_2) event);
        } else {
            bi.b(target, (e00.g_2) event);
        }
    }
}
