/*
 * writeBody has an empty body, so data and sink are left untouched and nothing is written.
 */
package app.ui.task;

import com.naver.ads.internal.video.f00;
import com.naver.ads.internal.video.yh;

public final class BodyWriters {
    public static void writeBody(yh self, byte[] data, f00 sink) {
    }
}
