/*
 * Binds one notification row from list_item_notification, a ConstraintLayout holding a circular
 * avatar and several TextViews. The three-argument inflate delegates to the two-argument one,
 * which does all lookups, and may then attach the root. Each constructor fills two sets of fields:
 * the raw views by layout id and a second set of TextView aliases whose targets are fixed in the
 * constructors. The second constructor accepts looser types and leaves null any field it cannot
 * fill.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import de.hdodenhof.circleimageview.CircleImageView;

import app.res2.R;
import util.ViewUtils;

public final class NotificationItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public final ImageView avatar;

  /**
   * Same object as rootView when built by inflate, since the root itself is passed for both.
   */
  public final ViewGroup container;

  public final TextView adLabel;

  public final View caption;

  public final View createdAt;

  public final View normal;

  public final TextView active;

  public final View text;

  public final View title;

  /** The row's views under the names the notification list adapter uses. */
  public final TextView titleText;

  public final TextView activeText;

  public final TextView captionText;

  public final TextView createdAtText;

  public final TextView normalText;

  public final TextView extra;

  public NotificationItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView avatar, @NonNull ConstraintLayout container,
      @NonNull TextView active, @NonNull TextView adLabel, @NonNull TextView caption,
      @NonNull TextView createdAt, @NonNull TextView normal, @NonNull TextView text,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.container = container;
    this.active = active;
    this.adLabel = adLabel;
    this.caption = caption;
    this.createdAt = createdAt;
    this.normal = normal;
    this.text = text;
    this.title = title;
    // The aliases map across ids: titleText is tvTitle, activeText is tvText, captionText is
    // tvCreateAt, createdAtText is tvActive, normalText is tvNormal and extra is tvCaption. So
    // code reading activeText gets the tvText view.
    this.titleText = title;
    this.activeText = text;
    this.captionText = createdAt;
    this.createdAtText = active;
    this.normalText = normal;
    this.extra = caption;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates unattached first, so the lookups run on the detached root. When attachToParent is
    // true the root is added afterward, which needs a non-null parent.
    NotificationItemBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }

  @NonNull
  public static NotificationItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent) {
    View root = inflater.inflate(R.layout.list_item_notification, parent, false);
    int id;
    missingId: {
      id = R.id.ivProfile;
      CircleImageView avatar = (CircleImageView) ViewUtils.findChildViewById(id, root);
      if (avatar == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. It is cast here, after the avatar check, so a missing
      // ivProfile is reported before a wrong root type.
      ConstraintLayout container = (ConstraintLayout) root;

      id = R.id.tvActive;
      TextView active = (TextView) ViewUtils.findChildViewById(id, root);
      if (active == null) {
        break missingId;
      }

      id = R.id.tvAdLabel;
      TextView adLabel = (TextView) ViewUtils.findChildViewById(id, root);
      if (adLabel == null) {
        break missingId;
      }

      id = R.id.tvCaption;
      TextView caption = (TextView) ViewUtils.findChildViewById(id, root);
      if (caption == null) {
        break missingId;
      }

      id = R.id.tvCreateAt;
      TextView createdAt = (TextView) ViewUtils.findChildViewById(id, root);
      if (createdAt == null) {
        break missingId;
      }

      id = R.id.tvNormal;
      TextView normal = (TextView) ViewUtils.findChildViewById(id, root);
      if (normal == null) {
        break missingId;
      }

      id = R.id.tvText;
      TextView text = (TextView) ViewUtils.findChildViewById(id, root);
      if (text == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView title = (TextView) ViewUtils.findChildViewById(id, root);
      if (title == null) {
        break missingId;
      }

      return new NotificationItemBinding(container, avatar, container, active, adLabel, caption,
          createdAt, normal, text, title);
    }
    // id is the last id tried; for example, it is R.id.tvCreateAt when only that view is absent.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * avatar is kept only if it is an ImageView, and titleText and activeText only if title and text
   * are TextViews. adLabel, captionText, normalText and extra are always null here, so code
   * reading them must handle null.
   */
  public NotificationItemBinding(@NonNull ConstraintLayout rootView,
      Object avatar, FrameLayout container, Group adLabel, LinearLayout caption,
      RecyclerView createdAt, SwipeRefreshLayout normal, TextView active, View text,
      View title) {
    this.rootView = rootView;
    this.avatar = avatar instanceof ImageView ? (ImageView) avatar : null;
    this.container = container;
    this.adLabel = null;
    this.caption = caption;
    this.createdAt = createdAt;
    this.normal = normal;
    this.active = active;
    this.text = text;
    this.title = title;
    this.titleText = title instanceof TextView ? (TextView) title : null;
    this.activeText = text instanceof TextView ? (TextView) text : null;
    this.captionText = null;
    this.createdAtText = active;
    this.normalText = null;
    this.extra = null;
  }
}
