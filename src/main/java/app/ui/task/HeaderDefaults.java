/*
 * emptyHeaders ignores its jc argument and returns the immutable Collections.emptyMap.
 */
package app.ui.task;

import com.naver.ads.internal.video.jc;

import java.util.Collections;
import java.util.Map;

public final class HeaderDefaults {
    public static Map emptyHeaders(jc self) {
        return Collections.emptyMap(); 
    }
}
