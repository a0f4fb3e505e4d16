/*
 * Inflates one subject time filter cell unattached and binds its preview View and text TextView,
 * both required. The root must be a FrameLayout, and getRoot returns it. A missing child makes
 * inflate throw NullPointerException naming that child's resource.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.res2.LayoutIds;
import app.res2.ViewIds;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class SubjectTimeFilterCellBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final View previewView;

  @NonNull
  public final TextView textView;

  public SubjectTimeFilterCellBinding(@NonNull FrameLayout rootView, @NonNull View previewView,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.previewView = previewView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SubjectTimeFilterCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable LinearLayout parent) {
    // Inflated with attachToRoot false under a LinearLayout parent that may be null; the parent
    // only supplies layout parameters.
    View rootView = inflater.inflate(LayoutIds.cell_subject_time_filter, parent, false);
    FrameLayout root = (FrameLayout) rootView;
    int id;
    // tv_preview_cell is looked up before tv_text_cell, so when both are absent the exception
    // names tv_preview_cell.
    missingId: {
      id = ViewIds.tv_preview_cell;
      View previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = ViewIds.tv_text_cell;
      TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new SubjectTimeFilterCellBinding(root, previewView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
