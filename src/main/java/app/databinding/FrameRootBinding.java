/*
 * Keeps a single caller-supplied FrameLayout and returns it from getRoot, with no inflation or
 * child lookup.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

/** A ViewBinding whose root is a FrameLayout. */
public final class FrameRootBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  public FrameRootBinding(@NonNull FrameLayout root) {
    this.root = root;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
