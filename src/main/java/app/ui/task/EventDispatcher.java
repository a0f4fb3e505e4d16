/*
 * Implements both PlayerListenerSet.Event and PlayerListenerSet.b_2 over one stored bi. Each entry
 * casts the event to e00.g_2 and passes it to a static bi method.
 */
package app.ui.task;

import com.naver.ads.internal.video.bi;
import com.naver.ads.internal.video.e00;
import com.naver.ads.internal.video.PlayerListenerSet;
import com.naver.ads.internal.video.zj;

public final class EventDispatcher implements PlayerListenerSet.Event, PlayerListenerSet.b_2 {
    public final bi listener;

    public EventDispatcher(bi listener) {
        this.listener = listener;
    }

    /**
     * This b_2 entry also forwards flags, to bi.j, while invoke calls bi.c without them.
     */
    @Override
    public final void a(Object event, zj flags) {
        bi.j(listener, (e00.g_2) event, flags);
    }

    @Override
    public final void invoke(Object event) {
        bi.c(listener, (e00.g_2) event);
    }
}
