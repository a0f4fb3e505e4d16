/*
 * Forwards every touch on a view to a SwipeGestureDetector and returns the detector's result as
 * whether the event was consumed.
 */
package com.norteto.campuspick.ui.adapter.viewHolder;

import android.view.MotionEvent;
import android.view.View;

import com.norteto.campuspick.utils.SwipeGestureDetector;

public final class ViewHolderTouchListener implements View.OnTouchListener {
  public final SwipeGestureDetector detector;

  public ViewHolderTouchListener(SwipeGestureDetector detector) {
    this.detector = detector;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent event) {
    return detector.onTouchEvent(event);
  }
}
