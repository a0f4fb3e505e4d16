/*
 * Holds the views of the article_header layout: the pick MaterialButton and text views for the
 * category name, info and pick count, under a ConstraintLayout root. The root field is private and
 * reachable only through getRoot, which returns it typed as ConstraintLayout. Instances come from
 * the constructor, which stores each view unchecked.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout article_header: its root and the views the code reads. */
public final class ArticleHeaderBinding implements ViewBinding {
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;
    @NonNull
    public final com.google.android.material.button.MaterialButton btnPick;
    @NonNull
    public final android.widget.TextView tvCategoryName;
    @NonNull
    public final android.widget.TextView tvInfo;
    @NonNull
    public final android.widget.TextView tvPickCount;

    /**
     * Three TextView parameters follow btnPick. Passing them in a different order compiles but
     * swaps which view each field refers to.
     */
    public ArticleHeaderBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull com.google.android.material.button.MaterialButton btnPick, @NonNull android.widget.TextView tvCategoryName, @NonNull android.widget.TextView tvInfo, @NonNull android.widget.TextView tvPickCount) {
        this.rootView = rootView;
        this.btnPick = btnPick;
        this.tvCategoryName = tvCategoryName;
        this.tvInfo = tvInfo;
        this.tvPickCount = tvPickCount;
    }

    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

}
