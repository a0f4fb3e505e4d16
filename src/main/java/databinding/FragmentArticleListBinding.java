/*
 * Holds fragment_article_list, whose root is a SwipeRefreshLayout, along with an empty-state
 * LinearLayout and its text, a loading ProgressBar and a RecyclerView. Only a constructor and
 * getRoot exist, so the caller finds and passes every view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout fragment_article_list: its root and the views the code reads. */
public final class FragmentArticleListBinding implements ViewBinding {
    @NonNull
    private final androidx.swiperefreshlayout.widget.SwipeRefreshLayout rootView;
    @NonNull
    public final android.widget.LinearLayout empty;
    @NonNull
    public final android.widget.TextView emptyText;
    @NonNull
    public final android.widget.ProgressBar pbLoading;
    /**
     * Has the same type as rootView but is a separate field; whether it is the same view as the
     * root depends on what the caller passes.
     */
    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    public FragmentArticleListBinding(@NonNull androidx.swiperefreshlayout.widget.SwipeRefreshLayout rootView, @NonNull android.widget.LinearLayout empty, @NonNull android.widget.TextView emptyText, @NonNull android.widget.ProgressBar pbLoading, @NonNull androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh, @NonNull androidx.recyclerview.widget.RecyclerView recyclerView) {
        this.rootView = rootView;
        this.empty = empty;
        this.emptyText = emptyText;
        this.pbLoading = pbLoading;
        this.swipeRefresh = swipeRefresh;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public androidx.swiperefreshlayout.widget.SwipeRefreshLayout getRoot() {
        return rootView;
    }

}
