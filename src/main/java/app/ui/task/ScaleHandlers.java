/*
 * setScale is empty, so the receiver and both scale factors are ignored.
 */
package app.ui.task;

import com.naver.ads.internal.video.j20;

public final class ScaleHandlers {
    public static void setScale(j20 self, float scaleX, float scaleY) { }
}
