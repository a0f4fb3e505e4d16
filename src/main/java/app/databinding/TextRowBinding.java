/*
 * Holds a text row made of a LinearLayout root and its label TextView, either supplied directly or
 * produced by inflate.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class TextRowBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView label;

  public TextRowBinding(@NonNull LinearLayout rootView, @NonNull TextView label) {
    this.rootView = rootView;
    this.label = label;
  }

  /** Inflates a text row of the message list (system messages, dates, headers, notices). */
  @NonNull
  public static TextRowBinding inflate(@NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added to parent afterward only if attachToParent is set and parent
    // is non-null.
    View root = inflater.inflate(com.zalrivia.everytime.R.layout.item_chat_text_row, parent, false);
    if (attachToParent && parent != null) parent.addView(root);
    // Looked up with plain findViewById and no missing-view check, so a layout without this id
    // gives a null label.
    TextView label = root.findViewById(com.zalrivia.everytime.R.id.label);
    return new TextRowBinding((LinearLayout) root, label);
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
