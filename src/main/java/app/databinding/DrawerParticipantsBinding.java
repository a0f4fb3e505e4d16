/*
 * Inflates the list_item_drawer_chat_participants row and binds its one total-count TextView under
 * a LinearLayout root. inflate throws a NullPointerException naming the resource if that view is
 * absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import app.res2.R;
import util.ViewUtils;

public final class DrawerParticipantsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView totalText;

  public DrawerParticipantsBinding(@NonNull LinearLayout rootView, @NonNull TextView totalText) {
    this.rootView = rootView;
    this.totalText = totalText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerParticipantsBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent) {
    // The root is not attached to parent, and it must be a LinearLayout for the cast in the
    // return.
    View root = inflater.inflate(R.layout.list_item_drawer_chat_participants, parent, false);
    int id;
    missingId: {
      id = R.id.tvTotal;
      TextView totalText = (TextView) ViewUtils.findChildViewById(id, root);
      if (totalText == null) {
        break missingId;
      }

      return new DrawerParticipantsBinding((LinearLayout) root, totalText);
    }
    // Reached only through the break, with id still set to R.id.tvTotal.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
