/*
 * Turns a stored zz target into a PlayerListenerSet.Event. invoke casts the event to e00.g_2 and
 * picks a static bi method by mode: 0 calls bi.g, 1 calls bi.a, and any other value calls bi.f.
 */
package app.ui.task;

import com.naver.ads.internal.video.bi;
import com.naver.ads.internal.video.e00;
import com.naver.ads.internal.video.PlayerListenerSet;
import com.naver.ads.internal.video.zz;

public final class StateDispatcher implements PlayerListenerSet.Event {
    public final int mode;
    public final zz target;

    public StateDispatcher(zz target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void invoke(Object event) {
        if (mode == 0) {
            bi.g(target, (e00.g_2) event);
        } else if (mode == 1) {
            bi.a(target, (e00.g_2) event);
        } else {
            // Any value other than 0 or 1, negatives included, ends up here.
            bi.f(target, (e00.g_2) event);
        }
    }
}
