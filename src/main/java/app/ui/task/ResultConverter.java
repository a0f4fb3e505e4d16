/*
 * An hm whose `b` casts the response to z80 and returns fw.a of it.
 */
package app.ui.task;

import com.naver.ads.internal.video.fw;
import com.naver.ads.internal.video.hm;
import com.naver.ads.internal.video.z80;

public final class ResultConverter implements hm {
    @Override
    public final Object b(Object response) {
        // A response that is not a z80 throws ClassCastException here.
        z80 raw = (z80) response;
        return fw.a(raw);
    }
}
