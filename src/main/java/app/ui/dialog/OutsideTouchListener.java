/*
 * Checks whether a touch on the dialog's window falls inside its content area, shifted by the
 * given rectangle's left and top offset. Touches inside return false, so normal handling
 * continues. Touches outside are sent to the dialog's onTouchEvent as a rewritten copy of the
 * event, so the dialog treats them as outside touches.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public final class OutsideTouchListener implements View.OnTouchListener {
    public final Dialog dialog;
    public final int left;
    public final int top;
    public final int touchSlop;

    public OutsideTouchListener(Dialog dialog, Rect outsideRect) {
        this.dialog = dialog;
        this.left = outsideRect.left;
        this.top = outsideRect.top;
        this.touchSlop = ViewConfiguration.get(dialog.getContext())
                .getScaledWindowTouchSlop();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        View decorView = view.findViewById(android.R.id.content);
        // Bounds are the content view's frame moved by the stored offset. For example, offset left
        // 16, content left 0 and width 300 give an x range of 16 to 316.
        int left = this.left + decorView.getLeft();
        int right = left + decorView.getWidth();
        int top = this.top + decorView.getTop();
        int bottom = top + decorView.getHeight();

        if (new RectF(left, top, right, bottom).contains(event.getX(), event.getY())) {
            return false;
        }
        MotionEvent cancel = MotionEvent.obtain(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            cancel.setAction(MotionEvent.ACTION_OUTSIDE);
        }
        // Below API 28 the copy is rewritten as a down event at a point just beyond the window
        // touch slop. For example, a slop of 24 gives (-25, -25), so the dialog's bounds check
        // sees it as outside.
        if (Build.VERSION.SDK_INT < 28) {
            cancel.setAction(MotionEvent.ACTION_DOWN);
            cancel.setLocation(-touchSlop - 1, -touchSlop - 1);
        }
        view.performClick();
        return dialog.onTouchEvent(cancel);
    }
}
