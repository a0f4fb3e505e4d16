/*
 * Inflates the section_margin_8dp layout, a LinearLayout with no bound children, and wraps it so
 * that getRoot returns it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import app.res2.R;

public final class SectionMarginBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public SectionMarginBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionMarginBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent) {
    View root = inflater.inflate(R.layout.section_margin_8dp, parent, false);
    if (root == null) {
      throw new NullPointerException("rootView");
    }

    // The inflated root has to be a LinearLayout, or this cast throws ClassCastException; the root
    // is not attached to parent.
    return new SectionMarginBinding((LinearLayout) root);
  }
}
