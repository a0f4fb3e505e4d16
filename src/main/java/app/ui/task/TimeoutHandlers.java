/*
 * handleTimeout is empty, so the ws receiver and timeout are ignored.
 */
package app.ui.task;

import com.naver.ads.internal.video.ws;

public final class TimeoutHandlers {
    public static void handleTimeout(ws self, long timeout) {
    }
}
