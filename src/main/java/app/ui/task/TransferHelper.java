/*
 * An empty static hook that ignores its t5_2 listener and f00 value.
 */
package app.ui.task;

import com.naver.ads.internal.video.f00;
import com.naver.ads.internal.video.t5_2;

public final class TransferHelper {
    public static void onFormatChanged(t5_2 transferListener, f00 value) {
    }

    public TransferHelper() {
    }
}
