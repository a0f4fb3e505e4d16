package ui.card;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;

import androidx.annotation.NonNull;

/** Constant padding of 0 to force the padding of the CardView to just be the inset */
public final class NoPaddingInsetDrawable extends InsetDrawable {

  public NoPaddingInsetDrawable(Drawable drawable, int insetLeft, int insetTop, int insetRight,
      int insetBottom) {
    super(drawable, insetLeft, insetTop, insetRight, insetBottom);
  }

  /**
   * -1 keeps this drawable from raising the view's suggested minimum size; getMinimumHeight does
   * the same.
   */
  @Override
  public int getMinimumWidth() {
    return -1;
  }

  @Override
  public int getMinimumHeight() {
    return -1;
  }

  /**
   * Returning false leaves the rect untouched, so setting this drawable adds no padding to the
   * view.
   */
  @Override
  public boolean getPadding(@NonNull Rect padding) {
    return false;
  }
}
