/*
 * Static accessors that each call one of four no-argument k50 methods (a_7, b_6, c_5, d_5) on the
 * given receiver and return its Map unchanged.
 */
package app.ui.task;

import com.naver.ads.internal.video.k50;

import java.util.Map;

public final class HeaderAccessors {
    public static Map getRequestHeaders(k50 self) {
        return self.a_7();
    }

    public static Map getResponseHeaders(k50 self) {
        return self.b_6();
    }

    public static Map getQueryParams(k50 self) {
        return self.c_5();
    }

    public static Map getCookies(k50 self) {
        return self.d_5();
    }
}
