/*
 * Wraps one int index so it can act as both a PlayerListenerSet.Event and a jb. Each entry
 * forwards the index with its cast argument to a static method.
 */
package app.ui.task;

import com.naver.ads.internal.video.bi;
import com.naver.ads.internal.video.e00;
import com.naver.ads.internal.video.jb;
import com.naver.ads.internal.video.md;
import com.naver.ads.internal.video.PlayerListenerSet;
import com.naver.ads.internal.video.pf;

public final class IndexedHandler implements PlayerListenerSet.Event, jb {
    public final int index;

    public IndexedHandler(int index) {
        this.index = index;
    }

    @Override
    public final void a(Object info) {
        // info must be a pf.a_2, or the cast throws ClassCastException.
        md.a(index, (pf.a_2) info);
    }

    @Override
    public final void invoke(Object event) {
        // event must be an e00.g_2, or the cast throws ClassCastException.
        bi.a(index, (e00.g_2) event);
    }
}
