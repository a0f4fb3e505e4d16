/*
 * Inflates one of two section layouts, a bottom part or a top-only part, and wraps the resulting
 * root. The root is kept as a plain View, so either layout's root type is accepted.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import app.res2.R;

public final class SectionComponentBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  public SectionComponentBinding(@NonNull View rootView, int variant) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionComponentBinding inflateBottom(@NonNull LayoutInflater inflater,
      ViewGroup parent) {
    // Inflated unattached; the null check throws NullPointerException("rootView") if inflation
    // yields null.
    View root = inflater.inflate(R.layout.section_component_bottom, parent, false);
    if (root == null) {
      throw new NullPointerException("rootView");
    }

    return new SectionComponentBinding(root, 1);
  }

  @NonNull
  public static SectionComponentBinding inflateTopOnly(@NonNull LayoutInflater inflater,
      ViewGroup parent) {
    // Same steps as inflateBottom, using the section_component_top_only layout.
    View root = inflater.inflate(R.layout.section_component_top_only, parent, false);
    if (root == null) {
      throw new NullPointerException("rootView");
    }

    return new SectionComponentBinding(root, 2);
  }
}
