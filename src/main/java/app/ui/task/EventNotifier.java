/*
 * Static callbacks that take an s5_2 listener plus details such as decoder data, names,
 * timestamps, errors and loading flags. Every body is empty, so none of them reaches the listener
 * or reads its arguments.
 */
package app.ui.task;

import com.naver.ads.internal.video.hk;
import com.naver.ads.internal.video.s5_2;
import com.naver.ads.internal.video.uc;
import com.naver.ads.internal.video.yc;

public final class EventNotifier {
    @Deprecated
    public static void onUpstreamFormat(s5_2 eventListener, hk item) {
    }

    public static void onLoadStarted(s5_2 eventListener, hk item, yc extra) {
    }

    public static void onDecoderEnabled(s5_2 eventListener, uc data) {
    }

    public static void onDrmError(s5_2 eventListener, Exception e) {
    }

    /**
     * timeoutMs is not read, and nothing waits or schedules here.
     */
    public static void onTimeout(s5_2 eventListener, long timeoutMs) {
    }

    public static void onError(s5_2 eventListener, Exception e) {
    }

    public static void onLoadingChanged(s5_2 eventListener, boolean loading) {
    }

    public static void onDecoderDisabled(s5_2 eventListener, uc data) {
    }

    /**
     * Both timestamps are accepted and discarded; no duration is computed.
     */
    public static void onDecoderInitialized(s5_2 eventListener, String name, long initializedTimestampMs, long initializationDurationMs) {
    }

    public static void onDecoderName(s5_2 eventListener, String name) {
    }

    /**
     * The int and both durations go unused.
     */
    public static void onProgress(s5_2 eventListener, int i, long downloadedDurationMs, long uploadedDurationMs) {
    }
}
