/*
 * Implements both h80 overloads: a single cc goes to ef.a, while a List is passed, together with
 * this adapter, to DeprecatedHandlers.handleBatch.
 */
package app.ui.task;

import com.naver.ads.internal.video.cc;
import com.naver.ads.internal.video.ef;
import com.naver.ads.internal.video.h80;

import java.util.List;

public final class ListenerAdapter implements h80 {
    public ListenerAdapter() {
    }

    @Override // com.naver.ads.internal.video.h80
    public final void a(cc value) {
        ef.a(value);
    }

    @Override // com.naver.ads.internal.video.h80
    public final void a(List list) {
        DeprecatedHandlers.handleBatch(this, list);
    }
}
