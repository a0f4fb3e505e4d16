/*
 * Binds a toolbar_actionbar Toolbar and the root containing it, with the root's type recorded as
 * variant. bind handles the RelativeLayout-rooted case and always uses variant 5, while other
 * variants come from callers of the constructor. getRoot casts rootView to the type its variant
 * names.
 */
package app.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import app.res2.R;
import util.ViewUtils;

public final class ToolbarBinding implements ViewBinding {
  // Tells which layout this binding was created for, and so the type of the root view.
  public final int variant;

  @NonNull
  public final ViewGroup rootView;

  @NonNull
  public final View toolbarActionbar;

  public ToolbarBinding(int variant, @NonNull View toolbarActionbar, @NonNull ViewGroup rootView) {
    this.variant = variant;
    this.rootView = rootView;
    this.toolbarActionbar = toolbarActionbar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Variants 0, 2 and 3 are FrameLayouts, 1 is a CardView and 4 is a Toolbar. Any other value,
    // including 5 from bind, is a RelativeLayout. A mismatched rootView throws ClassCastException.
    switch (variant) {
      case 0:
        return (FrameLayout) rootView;
      case 1:
        return (CardView) rootView;
      case 2:
        return (FrameLayout) rootView;
      case 3:
        return (FrameLayout) rootView;
      case 4:
        return (Toolbar) rootView;
      default:
        return (RelativeLayout) rootView;
    }
  }

  @NonNull
  public static ToolbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar_actionbar;
      Toolbar toolbarActionbar = (Toolbar) ViewUtils.findChildViewById(id, rootView);
      if (toolbarActionbar == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout to match variant 5.
      return new ToolbarBinding(5, toolbarActionbar, (RelativeLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
