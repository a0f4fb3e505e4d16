/*
 * Inflates the selectable chip list item unattached and binds its single required child, the name
 * TextView. The root ConstraintLayout is stored twice, as rootView and rootCopy, so both fields
 * refer to the same instance.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res2.LayoutIds;
import app.res2.ViewIds;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class JoinConditionSelectableChipBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout rootCopy;

  @NonNull
  public final TextView nameText;

  public JoinConditionSelectableChipBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootCopy, @NonNull TextView nameText) {
    this.rootView = rootView;
    this.rootCopy = rootCopy;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static JoinConditionSelectableChipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View rootView = inflater.inflate(LayoutIds.list_item_chat_room_join_condition_selectable_chip, parent, false);

    int id;

    // The cast comes right after inflation, so a layout with a different root type throws
    // ClassCastException before the lookup.
    ConstraintLayout root = (ConstraintLayout) rootView;

    id = ViewIds.tvName;
    TextView nameText = (TextView) ViewBindings.findChildViewById(rootView, id);
    // With only one lookup there is no labeled block; a null result throws at once with tvName's
    // resource name.
    if (nameText == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // root is passed in both positions, so rootCopy == rootView holds for every binding made by
    // inflate.
    return new JoinConditionSelectableChipBinding(root, root, nameText);
  }
}
