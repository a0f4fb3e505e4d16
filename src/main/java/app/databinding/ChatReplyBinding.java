/*
 * Holds the views of one of three layouts under shared field names, with viewType recording which
 * constructor filled it. bind builds only the type-1 variant: it looks up eight children by ID and
 * throws on the first missing one. Fields are typed View or Object because each constructor puts a
 * different kind of view into the same slot, so a caller casts according to viewType.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res2.ViewIds;

import androidx.viewbinding.ViewBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.zalrivia.everytime.ui.chat.widget.ReplyView;

import androidx.viewbinding.ViewBindings;

import include.NestedBinding;

/** Binding shared by three layouts; {@link #viewType} tells which constructor filled it. */
public final class ChatReplyBinding implements ViewBinding {
  /**
   * Set once by the constructor to 2, 1 or 0; getRoot switches on it.
   */
  public final int viewType;

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View contentView;

  @NonNull
  public final View secondaryView;

  @NonNull
  public final View thirdView;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final View fifthView;

  /**
   * Declared Object because the type-0 constructor stores a NestedBinding here, while the other
   * two store views.
   */
  @NonNull
  public final Object extraView;

  @NonNull
  public final View fourthView;

  public ChatReplyBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout contentView,
      @NonNull EditText secondaryView, @NonNull FrameLayout thirdView,
      @NonNull ImageView leftIcon, @NonNull ImageView rightIcon, @NonNull ImageView fifthView,
      @NonNull ImageView extraView, @NonNull TextView fourthView) {
    this.viewType = 2;
    this.rootView = rootView;
    this.contentView = contentView;
    this.secondaryView = secondaryView;
    this.thirdView = thirdView;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.fifthView = fifthView;
    this.extraView = extraView;
    this.fourthView = fourthView;
  }

  @Override
  @NonNull
  public View getRoot() {
    // A type-0 binding was built around a ConstraintLayout passed as contentView, so that is its
    // root. The cast holds because only that constructor sets viewType 0, and it always stores a
    // ConstraintLayout there.
    switch (viewType) {
      case 0:
        return (ConstraintLayout) contentView;
      default:
        return rootView;
    }
  }

  @NonNull
  public static ChatReplyBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the missing view's
    // ID. The lookups run in this order, so the first absent view is the one reported. For
    // example, if etMessage and flSendContainer exist but ivPhotoButton does not, the exception
    // names ivPhotoButton.
    missingId: {
      id = ViewIds.etMessage;
      EditText secondaryView = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (secondaryView == null) {
        break missingId;
      }

      id = ViewIds.flSendContainer;
      FrameLayout thirdView = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (thirdView == null) {
        break missingId;
      }

      id = ViewIds.ivPhotoButton;
      ImageView leftIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = ViewIds.ivReplyCloseButton;
      ImageView rightIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = ViewIds.ivReplyIcon;
      ImageView fifthView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (fifthView == null) {
        break missingId;
      }

      id = ViewIds.ivSendButton;
      ImageView extraView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (extraView == null) {
        break missingId;
      }

      id = ViewIds.layoutReply;
      ReplyView fourthView = (ReplyView) ViewBindings.findChildViewById(rootView, id);
      if (fourthView == null) {
        break missingId;
      }

      id = ViewIds.llReplyContainer;
      LinearLayout contentView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      // The argument types select the type-1 constructor. It stores etMessage in contentView,
      // flSendContainer in secondaryView, ivReplyIcon in thirdView, ivSendButton in fourthView,
      // the ReplyView in fifthView and llReplyContainer in extraView. rootView must be a
      // LinearLayout, or the cast throws ClassCastException.
      return new ChatReplyBinding((LinearLayout) rootView, secondaryView, thirdView,
          leftIcon, rightIcon, fifthView, extraView, fourthView, contentView);
    }
    // Reached only after a lookup returned null; getResourceName turns the integer ID into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public ChatReplyBinding(@NonNull LinearLayout rootView, @NonNull EditText contentView,
      @NonNull FrameLayout secondaryView, @NonNull ImageView leftIcon,
      @NonNull ImageView rightIcon, @NonNull ImageView thirdView, @NonNull ImageView fourthView,
      @NonNull ReplyView fifthView, @NonNull LinearLayout extraView) {
    this.viewType = 1;
    this.rootView = rootView;
    this.contentView = contentView;
    this.secondaryView = secondaryView;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.thirdView = thirdView;
    this.fourthView = fourthView;
    this.fifthView = fifthView;
    this.extraView = extraView;
  }

  public ChatReplyBinding(@NonNull ConstraintLayout contentView, @NonNull Barrier secondaryView,
      @NonNull ImageView leftIcon, @NonNull ImageView rightIcon,
      @NonNull RoundedImageView thirdView, @NonNull LinearLayout rootView,
      @NonNull TextView fourthView, @NonNull TextView fifthView,
      @NonNull NestedBinding extraView) {
    this.viewType = 0;
    this.contentView = contentView;
    this.secondaryView = secondaryView;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.thirdView = thirdView;
    this.rootView = rootView;
    this.fourthView = fourthView;
    this.fifthView = fifthView;
    this.extraView = extraView;
  }
}
