/*
 * onTouch always returns false and never reads the receiver or the MotionEvent.
 */
package app.ui.task;

import android.view.MotionEvent;

import com.naver.ads.internal.video.x80;

public final class TouchHandlers {
    public static boolean onTouch(x80.a_2 self, MotionEvent event) { return false; }
}
