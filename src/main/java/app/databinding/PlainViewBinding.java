package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

/** A ViewBinding implementation that works for any variation of View. */
public final class PlainViewBinding implements ViewBinding {
  @NonNull
  public final View root;

  /**
   * Accepts any View, with no cast or child lookup.
   */
  public PlainViewBinding(@NonNull View root) {
    this.root = root;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
