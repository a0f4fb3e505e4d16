/*
 * Stores one untyped target and a variant; get casts the target to the type the chosen ai.c_2
 * method needs and returns that method's result.
 */
package app.ui.task;

import android.content.Context;

import com.naver.ads.internal.video.ai;
import com.naver.ads.internal.video.l90;
import com.naver.ads.internal.video.s70;

// Supplies a value from the factory selected by variant.
public final class ContextSupplier implements s70 {
    public final Object target;
    public final int variant;

    public ContextSupplier(Object target, int variant) {
        this.variant = variant;
        this.target = target;
    }

    @Override // com.naver.ads.internal.video.s70
    public final Object get() {
        Object obj = this.target;
        // Variants 0 and 1 need a Context and any other value needs an l90; a wrong pair throws
        // ClassCastException on get, not at construction.
        switch (this.variant) {
            case 0:
                return ai.c_2.e((Context) obj);
            case 1:
                return ai.c_2.f((Context) obj);
            default:
                return ai.c_2.a((l90) obj);
        }
    }
}
