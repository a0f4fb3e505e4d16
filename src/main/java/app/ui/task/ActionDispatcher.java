package app.ui.task;

import com.naver.ads.internal.video.bd;
import com.naver.ads.internal.video.l4_2;
import com.naver.ads.internal.video.ns;

public final class ActionDispatcher implements ns.a_2 {
    public final int mode;
    public final l4_2.b_2 listener;

    public ActionDispatcher(l4_2.b_2 listener, int mode) {
        this.mode = mode;
        this.listener = listener;
    }

    @Override
    public final void invoke(Object event) {
        // Mode 0 calls bd.c and every other mode bd.f; the event must be an l4_2.
        if (mode == 0) {
            bd.c(listener, (l4_2) event);
        } else {
            bd.f(listener, (l4_2) event);
        }
    }
}
