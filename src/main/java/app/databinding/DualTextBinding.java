/*
 * Binds two TextViews: one as the root returned by getRoot, and one kept as firstText. Nothing in
 * the class requires them to be distinct objects.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

public final class DualTextBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView firstText;

  public DualTextBinding(@NonNull TextView rootView, @NonNull TextView firstText) {
    this.rootView = rootView;
    this.firstText = firstText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
