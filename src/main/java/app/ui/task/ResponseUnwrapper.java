/*
 * resolveCall returns the jc produced by a_7 on the given uo.c_2.
 */
package app.ui.task;

import com.naver.ads.internal.video.jc;
import com.naver.ads.internal.video.uo;

public final class ResponseUnwrapper {
    public static jc resolveCall(uo.c_2 self) {
        return self.a_7();
    }
}
