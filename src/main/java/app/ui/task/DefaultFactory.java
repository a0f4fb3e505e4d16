/*
 * Implements jc.a_2 by returning a new qz on every call to a, so no instance is shared.
 */
package app.ui.task;

import com.naver.ads.internal.video.jc;
import com.naver.ads.internal.video.qz;

public final class DefaultFactory implements jc.a_2 {
    public DefaultFactory() {
    }

    @Override // com.naver.ads.internal.video.jc.a_2
    public final jc a() {
        return new qz();
    }
}
