/*
 * A ViewDragHelper watches only the left edge. An edge drag captures the first child, which can
 * then move only sideways, between 0 and the layout width. Each move reports left divided by width
 * to the listener, and reaching the full width finishes the hosting activity with no exit
 * animation. On release the child settles either to the full width or back to 0, and computeScroll
 * drives that settle one frame at a time until it ends.
 */
package com.zalrivia.everytime.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * Holds a screen's content (BaseSwipeBackActivity); dragging the content from the left edge past a
 * third of the width finishes the activity, a shorter drag puts it back.
 */
public class SwipeBackLayout extends FrameLayout {

    /** Told how far the content has been dragged (0 = in place, 1 = off screen). */
    public interface SwipeBackListener {
        default void onViewPositionChanged(float fraction) {}
    }

    private SwipeBackListener listener;
    private final ViewDragHelper dragHelper;

    public SwipeBackLayout(Context context) {
        super(context);
        dragHelper = ViewDragHelper.create(this, 1f, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(@NonNull View child, int pointerId) {
                // Returning false means a touch in the middle never grabs the content; only
                // onEdgeDragStarted captures it, by calling captureChildView directly.
                return false;
            }

            @Override
            public void onEdgeDragStarted(int edgeFlags, int pointerId) {
                if (getChildCount() > 0) {
                    // Only the first child is dragged, and a layout with no children ignores the
                    // edge drag.
                    dragHelper.captureChildView(getChildAt(0), pointerId);
                }
            }

            @Override
            public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
                // The position is clamped to 0..width, so the content can't go left of its place
                // or past the right edge; with width 1080, a left of 1200 becomes 1080 and a left
                // of -30 becomes 0.
                return Math.max(0, Math.min(left, getWidth()));
            }

            @Override
            public int getViewHorizontalDragRange(@NonNull View child) {
                // This is the range the helper measures the drag and the settle duration against;
                // here it is the whole width.
                return getWidth();
            }

            @Override
            public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
                // The width check avoids dividing by zero before layout; a left of 540 with width
                // 1080 reports 0.5.
                if (listener != null && getWidth() > 0) {
                    listener.onViewPositionChanged((float) left / getWidth());
                }
                // The position can only reach the width through the clamp, whether by dragging or
                // by settling there. Passing 0, 0 to overridePendingTransition drops the exit
                // animation, since the content has already slid out.
                if (left >= getWidth() && getContext() instanceof Activity) {
                    Activity activity = (Activity) getContext();
                    activity.finish();
                    activity.overridePendingTransition(0, 0);
                }
            }

            @Override
            public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
                // Past a third of the width the content settles off screen, otherwise it goes back
                // to 0. With width 900 the threshold is 300, so a left of 301 goes to 900 and a
                // left of 300 returns to 0.
                int finalLeft = releasedChild.getLeft() > getWidth() / 3 ? getWidth() : 0;
                // A true result means movement remains, so a frame is posted, and computeScroll
                // then continues the settle.
                if (dragHelper.settleCapturedViewAt(finalLeft, 0)) {
                    ViewCompat.postInvalidateOnAnimation(SwipeBackLayout.this);
                }
            }
        });
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    public void setOnSwipeBackListener(SwipeBackListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Lets the helper take the gesture away from the children once an edge drag starts.
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Always returns true, so the layout keeps getting the rest of a gesture after it has
        // taken the down event.
        return true;
    }

    @Override
    public void computeScroll() {
        // Moves the settle one step per frame and stops posting frames once settling has finished.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }
}
