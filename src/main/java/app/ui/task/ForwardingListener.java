/*
 * Implements rv by passing each nv it receives to the static ef.a, keeping no state.
 */
package app.ui.task;

import com.naver.ads.internal.video.ef;
import com.naver.ads.internal.video.nv;
import com.naver.ads.internal.video.rv;

public final class ForwardingListener implements rv {
    public ForwardingListener() {
    }

    @Override // com.naver.ads.internal.video.rv
    public final void a(nv value) {
        ef.a(value);
    }
}
