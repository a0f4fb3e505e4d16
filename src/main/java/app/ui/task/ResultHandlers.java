/*
 * handleResult has an empty body and ignores its x6_2.f_2 argument.
 */
package app.ui.task;

import com.naver.ads.internal.video.x6_2;

public final class ResultHandlers {
    public static void handleResult(x6_2.f_2 self) {
    }
}
