/*
 * Binds a keyword row under one of five layouts, told apart by variant. inflate builds the
 * list_item_subject_keyword form: variant 4, a FrameLayout root holding a ConstraintLayout
 * background and two TextViews. The two five-argument constructors take variant from the caller
 * for the other forms. getRoot uses variant to pick the root: the background for 0 and 2, the
 * keyword view for 1 and 3, and rootView otherwise. The typed getters cast the stored fields, so
 * they fit only the variants whose views have those types.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.res2.R;
import common.ChildBinding;
import util.ViewUtils;

public final class SubjectKeywordBinding implements ViewBinding {
  // Tells which layout this binding was created for, and so which view is the root.
  public final int variant;

  public final View rootView;

  public final View rlSearchedKeywordBackground6;

  public final View tvKeyword6;

  public final Object tvType6;

  /**
   * getRoot returns tvKeyword6 for variants 1 and 3, and with this constructor that field is a
   * LinearLayout.
   */
  public SubjectKeywordBinding(LinearLayout tvKeyword6, View rlSearchedKeywordBackground6,
      TextView rootView, Object tvType6, int variant) {
    this.variant = variant;
    this.tvKeyword6 = tvKeyword6;
    this.rlSearchedKeywordBackground6 = rlSearchedKeywordBackground6;
    this.rootView = rootView;
    this.tvType6 = tvType6;
  }

  @NonNull
  public static SubjectKeywordBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent) {
    View root = inflater.inflate(R.layout.list_item_subject_keyword, parent, false);
    int id;
    missingId: {
      id = R.id.rl_searched_keyword_background;
      ConstraintLayout rlSearchedKeywordBackground2 =
          (ConstraintLayout) ViewUtils.findChildViewById(id, root);
      if (rlSearchedKeywordBackground2 == null) {
        break missingId;
      }

      id = R.id.tv_keyword;
      TextView tvKeyword2 = (TextView) ViewUtils.findChildViewById(id, root);
      if (tvKeyword2 == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType2 = (TextView) ViewUtils.findChildViewById(id, root);
      if (tvType2 == null) {
        break missingId;
      }

      // Uses the four-argument constructor, which fixes variant at 4. The root must be a
      // FrameLayout, or the cast throws ClassCastException.
      return new SubjectKeywordBinding((FrameLayout) root, rlSearchedKeywordBackground2,
          tvKeyword2, tvType2);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Throws ClassCastException unless tvKeyword6 is a LinearLayout; in a variant 4 binding it is a
   * TextView.
   */
  public final LinearLayout linearRoot() {
    return (LinearLayout) tvKeyword6;
  }

  public final ConstraintLayout constraintRoot() {
    return (ConstraintLayout) rlSearchedKeywordBackground6;
  }

  @Override
  @NonNull
  public final View getRoot() {
    switch (variant) {
      case 0:
        return constraintRoot();
      case 1:
        return linearRoot();
      case 2:
        return constraintRoot();
      case 3:
        return linearRoot();
      default:
        // Variant 4, and any value outside 0 to 3, ends here with rootView cast to FrameLayout.
        return (FrameLayout) rootView;
    }
  }

  public SubjectKeywordBinding(ConstraintLayout rlSearchedKeywordBackground6,
      FrameLayout rootView, ViewGroup tvKeyword6, ChildBinding tvType6, int variant) {
    this.variant = variant;
    this.rlSearchedKeywordBackground6 = rlSearchedKeywordBackground6;
    this.rootView = rootView;
    this.tvKeyword6 = tvKeyword6;
    this.tvType6 = tvType6;
  }

  public SubjectKeywordBinding(FrameLayout rootView,
      ConstraintLayout rlSearchedKeywordBackground6, TextView tvKeyword6, TextView tvType6) {
    variant = 4;
    this.rootView = rootView;
    this.rlSearchedKeywordBackground6 = rlSearchedKeywordBackground6;
    this.tvKeyword6 = tvKeyword6;
    this.tvType6 = tvType6;
  }

  /** The keyword row's views as the subject keyword list reads them (variant 4, list_item_subject_keyword). */
  public final TextView getKeywordText() {
    return (TextView) tvKeyword6;
  }

  /**
   * Valid for a variant 4 binding, where tvType6 is the tv_type TextView. The other constructors
   * store an Object or a ChildBinding there, which this cast may reject.
   */
  public final TextView getTvType() {
    return (TextView) tvType6;
  }

  public final View getBackground() {
    return rlSearchedKeywordBackground6;
  }
}
