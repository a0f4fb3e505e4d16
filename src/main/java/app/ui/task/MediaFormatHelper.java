/*
 * Reads integer keys from an Android MediaFormat, returning -1 when the key is absent; noOp does
 * nothing.
 */
package app.ui.task;

import android.media.MediaFormat;

public final class MediaFormatHelper {
    public static void noOp() {
    }

    public static int getHeight(MediaFormat mediaFormat) {
        return mediaFormat.getInteger("height", -1);
    }

    public static int getColorRange(MediaFormat mediaFormat) {
        return mediaFormat.getInteger("color-range", -1);
    }
}
