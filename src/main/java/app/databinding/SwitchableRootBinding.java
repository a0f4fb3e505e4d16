package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

/** A ViewBinding around a single root view; type 0 returns it as a TextView. */
public final class SwitchableRootBinding implements ViewBinding {
  public final int viewType;

  @NonNull
  public final View view;

  public SwitchableRootBinding(@NonNull View view, int viewType) {
    this.viewType = viewType;
    this.view = view;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Type 0 casts to TextView, so another view type given with viewType 0 throws
    // ClassCastException here, not in the constructor.
    switch(viewType) {
      case 0:
        return (TextView) view;
      default:
        return view;
    }
  }
}
