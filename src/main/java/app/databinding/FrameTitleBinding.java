/*
 * Pairs a FrameLayout root with a title TextView passed in by the caller. getRoot returns the
 * frame, and this class neither inflates nor looks up any view.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

public final class FrameTitleBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final TextView titleText;

  public FrameTitleBinding(@NonNull FrameLayout root, @NonNull TextView titleText) {
    this.root = root;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
