/*
 * Binds the timetable layout, whose root is either a NestedScrollView (variant 0, built by
 * inflate) or a ConstraintLayout (variant 1, built by the other constructor). Both constructors
 * fill the same View-typed fields, so what a field holds depends on variant. In variant 0,
 * rootScroll and rootScroll2 are the same scroll view; in variant 1, rootScroll2 is a Barrier and
 * several fields hold TextViews or an ImageView. getRoot reads variant to choose the cast for
 * rootScroll. inflate checks each child id in turn and throws a NullPointerException naming the
 * first one that is missing.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.res2.R;
import util.ViewUtils;

public final class LayoutTimetableBinding implements ViewBinding {
  // 0 for the timetable layout with a NestedScrollView root, 1 for a ConstraintLayout root.
  public final int variant;

  /**
   * Root view for both variants; getRoot casts it to NestedScrollView when variant is 0 and to
   * ConstraintLayout otherwise.
   */
  public final ViewGroup rootScroll;

  public final View rootScroll2;

  public final ViewGroup borderContainer;

  public final View timetableContainer;

  public final View horizontalLineRoot;

  public final View timetableRoot;

  public final View rvNontimeTimetable;

  public final View roundBorder;

  /**
   * Variant 1: here horizontalLineRoot, timetableRoot, rvNontimeTimetable and roundBorder hold
   * TextViews, and timetableContainer holds an ImageView.
   */
  public LayoutTimetableBinding(ConstraintLayout rootScroll, Barrier rootScroll2,
      ConstraintLayout borderContainer, ImageView timetableContainer,
      TextView horizontalLineRoot, TextView timetableRoot, TextView rvNontimeTimetable,
      TextView roundBorder) {
    variant = 1;
    this.rootScroll = rootScroll;
    this.rootScroll2 = rootScroll2;
    this.borderContainer = borderContainer;
    this.timetableContainer = timetableContainer;
    this.horizontalLineRoot = horizontalLineRoot;
    this.timetableRoot = timetableRoot;
    this.rvNontimeTimetable = rvNontimeTimetable;
    this.roundBorder = roundBorder;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Both casts succeed, because each constructor's rootScroll parameter type matches the branch
    // its variant selects.
    switch (variant) {
      case 0:
        return (NestedScrollView) rootScroll;
      default:
        return (ConstraintLayout) rootScroll;
    }
  }

  @NonNull
  public static LayoutTimetableBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Inflated unattached and then added to parent straight away, so unlike most inflate methods
    // here this one always attaches, and parent must be non-null.
    View root = inflater.inflate(R.layout.layout_timetable, parent, false);
    parent.addView(root);
    int id;
    missingId: {
      id = R.id.layoutBorderContainer;
      FrameLayout borderContainer = (FrameLayout) ViewUtils.findChildViewById(id, root);
      if (borderContainer == null) {
        break missingId;
      }

      id = R.id.layoutHorizontalLineRoot;
      LinearLayout horizontalLineRoot = (LinearLayout) ViewUtils.findChildViewById(id, root);
      if (horizontalLineRoot == null) {
        break missingId;
      }

      id = R.id.layoutTimetableContainer;
      FrameLayout timetableContainer = (FrameLayout) ViewUtils.findChildViewById(id, root);
      if (timetableContainer == null) {
        break missingId;
      }

      id = R.id.layoutTimetableRoot;
      LinearLayout timetableRoot = (LinearLayout) ViewUtils.findChildViewById(id, root);
      if (timetableRoot == null) {
        break missingId;
      }

      id = R.id.rvNontimeTimetable;
      RecyclerView rvNontimeTimetable = (RecyclerView) ViewUtils.findChildViewById(id, root);
      if (rvNontimeTimetable == null) {
        break missingId;
      }

      // The root serves as both rootScroll and rootScroll2. It must be a NestedScrollView, or this
      // cast throws ClassCastException before roundBorder is checked.
      NestedScrollView rootScroll2 = (NestedScrollView) root;

      id = R.id.vTimetableRoundBorder;
      View roundBorder = ViewUtils.findChildViewById(id, root);
      if (roundBorder == null) {
        break missingId;
      }

      return new LayoutTimetableBinding(rootScroll2, borderContainer, horizontalLineRoot,
          timetableContainer, timetableRoot, rvNontimeTimetable, rootScroll2, roundBorder);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public LayoutTimetableBinding(NestedScrollView rootScroll, FrameLayout borderContainer,
      LinearLayout horizontalLineRoot, FrameLayout timetableContainer,
      LinearLayout timetableRoot, RecyclerView rvNontimeTimetable, NestedScrollView rootScroll2,
      View roundBorder) {
    variant = 0;
    this.rootScroll = rootScroll;
    this.borderContainer = borderContainer;
    this.horizontalLineRoot = horizontalLineRoot;
    this.timetableContainer = timetableContainer;
    this.timetableRoot = timetableRoot;
    this.rvNontimeTimetable = rvNontimeTimetable;
    this.rootScroll2 = rootScroll2;
    this.roundBorder = roundBorder;
  }
}
