/*
 * Binds a toolbar container: a Toolbar plus an included toolbar content view, whose four action
 * bar children (cancel, done, remove, title) are wrapped in a BoardSettingDialogBinding. bind
 * looks up the outer ids in rootView, then the inner ids only inside toolbarContent, and builds
 * variant 2 with a LinearLayout root. Two nested labeled blocks keep the errors apart: an outer
 * miss reports its id through rootView's resources, and an inner miss through toolbarContent's.
 */
package app.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import app.res2.R;
import util.ViewUtils;

public final class ToolbarContainerBinding implements ViewBinding {
  // Tells which layout this binding was created for, and so the type of the root view.
  public final int variant;

  public final ViewGroup rootView;

  public final View toolbarActionbar;

  /**
   * Typed as Object; when built by bind it is the BoardSettingDialogBinding for the toolbar
   * content, not the content view itself.
   */
  public final Object toolbarContent;

  public ToolbarContainerBinding(int variant, View toolbarActionbar, ViewGroup rootView,
      Object toolbarContent) {
    this.variant = variant;
    this.rootView = rootView;
    this.toolbarActionbar = toolbarActionbar;
    this.toolbarContent = toolbarContent;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Variant 0 is a FrameLayout root and 1 a RelativeLayout. Variant 2, which bind makes, and any
    // other value are a LinearLayout.
    switch (variant) {
      case 0:
        return (FrameLayout) rootView;
      case 1:
        return (RelativeLayout) rootView;
      default:
        return (LinearLayout) rootView;
    }
  }

  @NonNull
  public static ToolbarContainerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar_actionbar;
      Toolbar toolbarActionbar = (Toolbar) ViewUtils.findChildViewById(id, rootView);
      if (toolbarActionbar == null) {
        break missingId;
      }

      id = R.id.toolbar_content;
      View toolbarContent = ViewUtils.findChildViewById(id, rootView);
      if (toolbarContent == null) {
        break missingId;
      }

      // The action bar views are looked up inside the included toolbar content.
      int contentId;
      missingContentId: {
        contentId = R.id.actionbar_cancel;
        FrameLayout actionbarCancel =
            (FrameLayout) ViewUtils.findChildViewById(contentId, toolbarContent);
        if (actionbarCancel == null) {
          break missingContentId;
        }

        contentId = R.id.actionbar_done;
        TextView actionbarDone = (TextView) ViewUtils.findChildViewById(contentId, toolbarContent);
        if (actionbarDone == null) {
          break missingContentId;
        }

        contentId = R.id.actionbar_remove;
        ImageView actionbarRemove =
            (ImageView) ViewUtils.findChildViewById(contentId, toolbarContent);
        if (actionbarRemove == null) {
          break missingContentId;
        }

        contentId = R.id.actionbar_title;
        TextView actionbarTitle = (TextView) ViewUtils.findChildViewById(contentId, toolbarContent);
        if (actionbarTitle == null) {
          break missingContentId;
        }

        // toolbarContent must be a LinearLayoutCompat, or this cast throws ClassCastException
        // after all four inner views were found.
        BoardSettingDialogBinding binding_toolbarContent = new BoardSettingDialogBinding(
            (LinearLayoutCompat) toolbarContent, actionbarCancel, actionbarDone, actionbarRemove,
            actionbarTitle);
        // The root must be a LinearLayout to match variant 2.
        return new ToolbarContainerBinding(2, toolbarActionbar, (LinearLayout) rootView,
            binding_toolbarContent);
      }
      // contentId names the first inner view not found; for example, it is R.id.actionbar_remove
      // when cancel and done exist but remove does not.
      String missingContentName = toolbarContent.getResources().getResourceName(contentId);
      throw new NullPointerException("Missing required view with ID: ".concat(missingContentName));
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
