/*
 * Turns a fling gesture into one of four swipe directions and reports it to a SwipeCallback. The
 * detector is built with a FlingListener, whose public context and callback fields must be set
 * before a fling arrives. If either field is null, the exception is caught and no swipe is
 * reported.
 */
package com.norteto.campuspick.utils;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

public final class SwipeGestureDetector extends GestureDetector implements TouchCallback {

	public SwipeGestureDetector(Context context, OnGestureListener listener) {
        super(context, listener);
    }
	
	public static final class FlingListener extends SimpleOnGestureListener {
		
		public Context context;
		public SwipeCallback callback;
		
		@Override
		public final boolean onFling(MotionEvent ev1, MotionEvent ev2,
				float velocityX, final float velocityY) {
			try {
				float diffAbsY, diffAbsX, diffY, diffX;
				// The distances are divided by screen density to get dp, so the 50 threshold is in
				// dp. For example, a 120 px drag at density 3 is 40 dp and is ignored.
				float density = context.getResources().getDisplayMetrics().density;
				diffY = (ev2.getY() - ev1.getY()) / density;
				diffX = (ev2.getX() - ev1.getX()) / density;

				diffAbsX = Math.abs(diffX);
				diffAbsY = Math.abs(diffY);

				// The axis with the larger travel decides the direction. An exact tie goes to the
				// vertical branch.
				if (diffAbsX > diffAbsY) {
					// The velocity is not scaled by density, so this 100 is in raw pixels per
					// second.
					if (Math.abs(diffX) > 50 && Math.abs(velocityX) > 100) {
						// Screen X grows to the right and Y grows downward, so a positive diffY
						// below means a swipe down.
						if (diffX > 0) {
							callback.onSwipeRight();
						} else {
							callback.onSwipeLeft();
						}
					}
				} else {
					if (Math.abs(diffY) > 50 && Math.abs(velocityY) > 100) {
						if (diffY > 0) {
							callback.onSwipeDown();
						} else {
							callback.onSwipeUp();
						}
					}
				}
			} catch (Exception e) {
			}
			// Returning false leaves the fling unconsumed, even when a swipe was reported.
			return false;
		}
	}

	public interface SwipeCallback {
		public abstract void onSwipeUp();
		public abstract void onSwipeDown();
		public abstract void onSwipeLeft();
		public abstract void onSwipeRight();
	}

}
