package app.ui.task;

import com.naver.ads.internal.video.bd;
import com.naver.ads.internal.video.l4_2;
import com.naver.ads.internal.video.ns;

public final class BooleanDispatcher implements ns.a_2 {
    public final int mode;
    public final l4_2.b_2 listener;
    public final boolean flag;

    public BooleanDispatcher(l4_2.b_2 listener, int mode, boolean flag) {
        this.mode = mode;
        this.listener = listener;
        this.flag = flag;
    }

    @Override
    public final void invoke(Object event) {
        // Mode 0 calls bd.d and any other mode bd.b, each with the same stored flag; the event
        // must be an l4_2.
        if (mode == 0) {
            bd.d(listener, flag, (l4_2) event);
        } else {
            bd.b(listener, flag, (l4_2) event);
        }
    }
}
