/*
 * Inflates the day column layout without attaching it and binds three required children: a
 * FrameLayout day cell, a TextView header and a preview View. inflate is the only factory here. A
 * missing child throws NullPointerException naming its resource, and getRoot returns the root
 * typed as LinearLayout.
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

public final class DayColumnBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout dayCell;

  @NonNull
  public final TextView dayHeader;

  @NonNull
  public final View previewCell;

  public DayColumnBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout dayCell,
      @NonNull TextView dayHeader, @NonNull View previewCell) {
    this.rootView = rootView;
    this.dayCell = dayCell;
    this.dayHeader = dayHeader;
    this.previewCell = previewCell;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DayColumnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable LinearLayout parent) {
    // attachToRoot is false, so the inflated view comes back unattached; parent, which may be
    // null, only supplies layout parameters.
    View rootView = inflater.inflate(LayoutIds.day_column_for_subject_time_filter, parent, false);
    // The cast runs before any lookup, so a layout whose root is not a LinearLayout throws
    // ClassCastException here.
    LinearLayout root = (LinearLayout) rootView;
    int id;
    // Lookups run in order and break out with id holding the first missing ID, which the code
    // after the block reports.
    missingId: {
      id = ViewIds.tv_day_cell;
      FrameLayout dayCell = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (dayCell == null) {
        break missingId;
      }

      id = ViewIds.tv_day_header;
      TextView dayHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dayHeader == null) {
        break missingId;
      }

      id = ViewIds.tv_preview_cell;
      View previewCell = ViewBindings.findChildViewById(rootView, id);
      if (previewCell == null) {
        break missingId;
      }

      return new DayColumnBinding(root, dayCell, dayHeader, previewCell);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
