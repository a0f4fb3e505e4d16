/*
 * Holds the ConstraintLayout root of the list_item_daily_card layout and fourteen child views.
 * There are two dot ImageViews, two LinearLayout text containers, and ten TextViews for title,
 * subtitle, two bodies, two times, three buttons and tvSingleHaksik. The class has no inflate or
 * bind factory, so whoever creates it must find each of these views and pass them to the
 * constructor in field order. getRoot returns the ConstraintLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout list_item_daily_card: its root and the views the code reads. */
public final class ListItemDailyCardBinding implements ViewBinding {
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;
    @NonNull
    public final android.widget.ImageView ivDot1;
    @NonNull
    public final android.widget.ImageView ivDot2;
    /**
     * Both llTvContainer fields are LinearLayouts and are typed as such, so callers can add,
     * remove or reorder their children directly.
     */
    @NonNull
    public final android.widget.LinearLayout llTvContainer1;
    @NonNull
    public final android.widget.LinearLayout llTvContainer2;
    @NonNull
    public final android.widget.TextView tvBody1;
    @NonNull
    public final android.widget.TextView tvBody2;
    /**
     * The three button views are plain TextViews, so any click behavior has to be set by the code
     * that uses this binding.
     */
    @NonNull
    public final android.widget.TextView tvButton1;
    @NonNull
    public final android.widget.TextView tvButton2;
    @NonNull
    public final android.widget.TextView tvButton3;
    @NonNull
    public final android.widget.TextView tvSingleHaksik;
    @NonNull
    public final android.widget.TextView tvSubTitle;
    @NonNull
    public final android.widget.TextView tvTime1;
    @NonNull
    public final android.widget.TextView tvTime2;
    @NonNull
    public final android.widget.TextView tvTitle;

    /**
     * Fifteen arguments of repeated types must arrive in field order; because many share the
     * TextView type, swapping two of them still compiles but binds the wrong view.
     */
    public ListItemDailyCardBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull android.widget.ImageView ivDot1, @NonNull android.widget.ImageView ivDot2, @NonNull android.widget.LinearLayout llTvContainer1, @NonNull android.widget.LinearLayout llTvContainer2, @NonNull android.widget.TextView tvBody1, @NonNull android.widget.TextView tvBody2, @NonNull android.widget.TextView tvButton1, @NonNull android.widget.TextView tvButton2, @NonNull android.widget.TextView tvButton3, @NonNull android.widget.TextView tvSingleHaksik, @NonNull android.widget.TextView tvSubTitle, @NonNull android.widget.TextView tvTime1, @NonNull android.widget.TextView tvTime2, @NonNull android.widget.TextView tvTitle) {
        this.rootView = rootView;
        this.ivDot1 = ivDot1;
        this.ivDot2 = ivDot2;
        this.llTvContainer1 = llTvContainer1;
        this.llTvContainer2 = llTvContainer2;
        this.tvBody1 = tvBody1;
        this.tvBody2 = tvBody2;
        this.tvButton1 = tvButton1;
        this.tvButton2 = tvButton2;
        this.tvButton3 = tvButton3;
        this.tvSingleHaksik = tvSingleHaksik;
        this.tvSubTitle = tvSubTitle;
        this.tvTime1 = tvTime1;
        this.tvTime2 = tvTime2;
        this.tvTitle = tvTitle;
    }

    /**
     * Typed as ConstraintLayout so callers can reach constraint-specific methods on the root
     * without casting.
     */
    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

}
