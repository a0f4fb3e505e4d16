/*
 * Inflates the list_item_drawer_chat_user row and binds five of its child views: two icons, a
 * moderator badge, a rounded profile image and a name text. The static inflate is the only place
 * that finds views; the constructor just stores them, and getRoot returns the LinearLayout root.
 * Lookups run in a fixed order, and the first child that is missing ends the call with a
 * NullPointerException naming that view's resource.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.makeramen.roundedimageview.RoundedImageView;

import app.res2.R;
import util.ViewUtils;

public final class DrawerChatUserBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView blockIcon;

  @NonNull
  public final ImageView moderatorBadge;

  @NonNull
  public final RoundedImageView profileImage;

  @NonNull
  public final ImageView mineBadge;

  @NonNull
  public final TextView nameText;

  /**
   * The tvMineBadge parameter is stored in the field mineBadge; the argument order matches the
   * call in inflate.
   */
  public DrawerChatUserBinding(@NonNull LinearLayout rootView, @NonNull ImageView blockIcon,
      @NonNull ImageView moderatorBadge, @NonNull RoundedImageView profileImage,
      @NonNull ImageView tvMineBadge, @NonNull TextView nameText) {
    this.rootView = rootView;
    this.blockIcon = blockIcon;
    this.moderatorBadge = moderatorBadge;
    this.profileImage = profileImage;
    this.mineBadge = tvMineBadge;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerChatUserBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent) {
    // Inflated without attaching, so the caller still adds the root to parent. The root must be a
    // LinearLayout, or the cast in the return throws ClassCastException.
    View root = inflater.inflate(R.layout.list_item_drawer_chat_user, parent, false);
    int id;
    // id always holds the id of the last lookup, so a break reports exactly the view that was
    // missing; for example, a layout without tvName leaves id = R.id.tvName for the message.
    missingId: {
      id = R.id.ivBlockUser;
      ImageView blockIcon = (ImageView) ViewUtils.findChildViewById(id, root);
      if (blockIcon == null) {
        break missingId;
      }

      id = R.id.ivModeratorBadge;
      ImageView moderatorBadge = (ImageView) ViewUtils.findChildViewById(id, root);
      if (moderatorBadge == null) {
        break missingId;
      }

      id = R.id.ivProfileImage;
      RoundedImageView profileImage = (RoundedImageView) ViewUtils.findChildViewById(id, root);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.tvMineBadge;
      ImageView tvMineBadge = (ImageView) ViewUtils.findChildViewById(id, root);
      if (tvMineBadge == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView nameText = (TextView) ViewUtils.findChildViewById(id, root);
      if (nameText == null) {
        break missingId;
      }

      return new DrawerChatUserBinding((LinearLayout) root, blockIcon, moderatorBadge,
          profileImage, tvMineBadge, nameText);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
