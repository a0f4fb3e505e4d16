/*
 * Implements s70 without stored state: every get call returns the result of the static ee.b().
 */
package app.ui.task;

import com.naver.ads.internal.video.ee;
import com.naver.ads.internal.video.s70;

public final class StaticSupplier implements s70 {
    public StaticSupplier() {
    }

    @Override // com.naver.ads.internal.video.s70
    public final Object get() {
        return ee.b();
    }
}
