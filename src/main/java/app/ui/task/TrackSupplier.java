/*
 * Holds an ev.a_2 and a variant; each get passes the ev.a_2 to an ai.c_2 method and returns its
 * result.
 */
package app.ui.task;

import com.naver.ads.internal.video.ai;
import com.naver.ads.internal.video.ev;
import com.naver.ads.internal.video.s70;

// Supplies a value from the factory selected by variant.
public final class TrackSupplier implements s70 {
    public final ev.a_2 target;
    public final int variant;

    public TrackSupplier(ev.a_2 source, int variant) {
        this.variant = variant;
        this.target = source;
    }

    @Override // com.naver.ads.internal.video.s70
    public final Object get() {
        ev.a_2 source = this.target;
        // Variant 0 selects ai.c_2.d; every other value, such as 1 or -5, selects ai.c_2.a.
        switch (this.variant) {
            case 0:
                return ai.c_2.d(source);
            default:
                return ai.c_2.a(source);
        }
    }
}
