/*
 * Stores one untyped target and a variant; get casts the target to whatever the chosen source
 * needs.
 */
package app.ui.task;

import com.naver.ads.internal.video.ai;
import com.naver.ads.internal.video.ce;
import com.naver.ads.internal.video.d6_2;
import com.naver.ads.internal.video.l90;
import com.naver.ads.internal.video.s70;

import java.util.concurrent.atomic.AtomicBoolean;

// Supplies a value from the source selected by variant.
public final class MultiSupplier implements s70 {
    public final int variant;
    public final Object target;

    public MultiSupplier(Object target, int variant) {
        this.variant = variant;
        this.target = target;
    }

    @Override // com.naver.ads.internal.video.s70
    public final Object get() {
        Object obj = this.target;
        // Variant 0 needs an l90, 1 a d6_2, 2 a Class; any other value treats target as an
        // AtomicBoolean and returns its current value boxed as a Boolean, read fresh on each call.
        switch (this.variant) {
            case 0:
                return ai.c_2.b((l90) obj);
            case 1:
                return ai.c_2.a((d6_2) obj);
            case 2:
                return ce.b_2.d((Class) obj);
            default:
                return Boolean.valueOf(((AtomicBoolean) obj).get());
        }
    }
}
