/*
 * An mo.a_2 factory whose `a` method builds a new vd from config, format and callback on every
 * call.
 */
package app.ui.task;

import com.naver.ads.internal.video.lo;
import com.naver.ads.internal.video.mo;
import com.naver.ads.internal.video.vd;
import com.naver.ads.internal.video.ws;
import com.naver.ads.internal.video.yn;

public final class PlayerFactory implements mo.a_2 {
    @Override
    public final mo a(yn config, ws format, lo callback) {
        return new vd(config, format, callback);
    }
}
