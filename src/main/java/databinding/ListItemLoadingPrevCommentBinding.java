/*
 * Holds the root of the list_item_loading_prev_comment layout together with a loading TextView, a
 * LinearLayout named rootLayout, and a ProgressBar. There is no inflate or bind factory, so a
 * caller passes all four views to the constructor. getRoot returns the rootView argument, not
 * rootLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout list_item_loading_prev_comment: its root and the views the code reads. */
public final class ListItemLoadingPrevCommentBinding implements ViewBinding {
    @NonNull
    private final android.view.View rootView;
    @NonNull
    public final android.widget.TextView tvLoading;
    /**
     * This field is kept separately from rootView; the constructor does not require the two to be
     * the same view.
     */
    @NonNull
    public final android.widget.LinearLayout rootLayout;
    @NonNull
    public final android.widget.ProgressBar pbLoading;

    public ListItemLoadingPrevCommentBinding(@NonNull android.view.View rootView, @NonNull android.widget.TextView tvLoading, @NonNull android.widget.LinearLayout rootLayout, @NonNull android.widget.ProgressBar pbLoading) {
        this.rootView = rootView;
        this.tvLoading = tvLoading;
        this.rootLayout = rootLayout;
        this.pbLoading = pbLoading;
    }

    @Override
    @NonNull
    public android.view.View getRoot() {
        return rootView;
    }

}
