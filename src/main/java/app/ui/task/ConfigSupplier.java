/*
 * Holds an m20 and a variant number; each get passes the m20 to one of two ai.c_2 methods and
 * returns the result.
 */
package app.ui.task;

import com.naver.ads.internal.video.ai;
import com.naver.ads.internal.video.m20;
import com.naver.ads.internal.video.s70;

// Supplies a value from the factory selected by variant.
public final class ConfigSupplier implements s70 {
    public final m20 config;
    public final int variant;

    public ConfigSupplier(m20 config, int variant) {
        this.variant = variant;
        this.config = config;
    }

    @Override // com.naver.ads.internal.video.s70
    public final Object get() {
        m20 config = this.config;
        // Variant 0 uses ai.c_2.c; every other value, including negatives, falls to ai.c_2.b.
        switch (this.variant) {
            case 0:
                return ai.c_2.c(config);
            default:
                return ai.c_2.b(config);
        }
    }
}
