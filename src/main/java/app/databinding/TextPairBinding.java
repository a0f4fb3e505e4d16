/*
 * Binds a layout whose root is one TextView; bind stores that same view as both rootView and text.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class TextPairBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView text;

  public TextPairBinding(@NonNull TextView rootView, @NonNull TextView text, int variant) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static TextPairBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a TextView; the null check above throws a
    // NullPointerException named rootView instead.
    TextView text = (TextView) rootView;

    return new TextPairBinding(text, text, 0);
  }
}
