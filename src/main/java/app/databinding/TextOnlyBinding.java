/*
 * Wraps a lone TextView that is both the binding's root and its only view.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class TextOnlyBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  public TextOnlyBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  /** Inflates the letter box list's empty row (a single TextView). */
  @NonNull
  public static TextOnlyBinding inflate(@NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, then added to parent only when attachToParent is true and parent is
    // non-null, so a null parent is accepted. The root must be a TextView.
    View root = inflater.inflate(com.zalrivia.everytime.R.layout.item_letter_box_empty, parent, false);
    if (attachToParent && parent != null) parent.addView(root);
    return new TextOnlyBinding((TextView) root);
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
