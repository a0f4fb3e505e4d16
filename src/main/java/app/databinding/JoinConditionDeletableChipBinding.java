/*
 * Inflates the deletable chip list item unattached and binds its delete ImageView and name
 * TextView, both required. getRoot returns the ConstraintLayout root. If either child is missing,
 * inflate throws NullPointerException with that child's resource name, so callers never receive a
 * partly filled binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res2.LayoutIds;
import app.res2.ViewIds;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class JoinConditionDeletableChipBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView deleteIcon;

  @NonNull
  public final TextView nameText;

  public JoinConditionDeletableChipBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView deleteIcon, @NonNull TextView nameText) {
    this.rootView = rootView;
    this.deleteIcon = deleteIcon;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static JoinConditionDeletableChipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // parent may be null. With attachToRoot false, it only supplies layout parameters, and the
    // chip is not added to it.
    View rootView = inflater.inflate(LayoutIds.list_item_chat_room_join_condition_deletable_chip, parent, false);
    // The cast comes before the lookups, so a layout with another root type throws
    // ClassCastException rather than the missing-view error.
    ConstraintLayout root = (ConstraintLayout) rootView;
    int id;
    // ivDelete is checked before tvName, so when both are missing only ivDelete is named in the
    // exception.
    missingId: {
      id = ViewIds.ivDelete;
      ImageView deleteIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (deleteIcon == null) {
        break missingId;
      }

      id = ViewIds.tvName;
      TextView nameText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      return new JoinConditionDeletableChipBinding(root, deleteIcon, nameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
