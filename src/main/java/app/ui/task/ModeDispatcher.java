package app.ui.task;

import com.naver.ads.internal.video.bd;
import com.naver.ads.internal.video.l4_2;
import com.naver.ads.internal.video.ns;

public final class ModeDispatcher implements ns.a_2 {
    public final int mode;
    public final l4_2.b_2 listener;

    public ModeDispatcher(l4_2.b_2 listener, int mode) {
        this.mode = mode;
        this.listener = listener;
    }

    @Override
    public final void invoke(Object event) {
        // Mode 0 calls bd.a and every other mode bd.e; the event must be an l4_2.
        if (mode == 0) {
            bd.a(listener, (l4_2) event);
        } else {
            bd.e(listener, (l4_2) event);
        }
    }
}
