package app.ui.task;

import com.naver.ads.internal.video.bd;
import com.naver.ads.internal.video.l4_2;
import com.naver.ads.internal.video.ns;

public final class ErrorDispatcher implements ns.a_2 {
    public final int mode;
    public final l4_2.b_2 listener;
    public final Exception error;

    public ErrorDispatcher(l4_2.b_2 listener, Exception error, int mode) {
        this.mode = mode;
        this.listener = listener;
        this.error = error;
    }

    @Override
    public final void invoke(Object event) {
        // Mode 0 calls bd.d and any other mode bd.c, each with the stored exception; the event
        // must be an l4_2.
        if (mode == 0) {
            bd.d(listener, error, (l4_2) event);
        } else {
            bd.c(listener, error, (l4_2) event);
        }
    }
}
