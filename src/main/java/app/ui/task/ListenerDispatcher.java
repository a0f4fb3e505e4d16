package app.ui.task;

import com.naver.ads.internal.video.bd;
import com.naver.ads.internal.video.l4_2;
import com.naver.ads.internal.video.ns;
import com.naver.ads.internal.video.tu;

public final class ListenerDispatcher implements ns.a_2 {
    public final int mode;
    public final l4_2.b_2 listener;
    public final tu item;

    public ListenerDispatcher(l4_2.b_2 listener, tu item, int mode) {
        this.mode = mode;
        this.listener = listener;
        this.item = item;
    }

    @Override
    public final void invoke(Object event) {
        // Mode 0 calls bd.a and any other mode bd.b, passing the stored item with the event, which
        // must be an l4_2.
        if (mode == 0) {
            bd.a(listener, item, (l4_2) event);
        } else {
            bd.b(listener, item, (l4_2) event);
        }
    }
}
