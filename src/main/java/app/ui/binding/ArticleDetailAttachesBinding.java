/*
 * Holds a root RecyclerView and a second RecyclerView reference for the article detail attachments
 * list. The class has only a constructor and getRoot, so whoever builds it supplies both views,
 * and getRoot returns the first.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout article_detail_attaches: its root and the views the code reads. */
public final class ArticleDetailAttachesBinding implements ViewBinding {
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView rootView;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    /**
     * Nothing checks whether the two arguments are the same view; each field keeps exactly what it
     * is given.
     */
    public ArticleDetailAttachesBinding(@NonNull androidx.recyclerview.widget.RecyclerView rootView, @NonNull androidx.recyclerview.widget.RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public androidx.recyclerview.widget.RecyclerView getRoot() {
        return rootView;
    }

}
