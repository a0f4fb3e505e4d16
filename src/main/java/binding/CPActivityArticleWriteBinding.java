/*
 * Wraps the cp_activity_article_write layout and the NestedScrollView inside it. Both inflate
 * overloads create the view tree and hand the root to bind. bind looks up scrollView by id among
 * the root and its descendants and either wraps both views in a new binding or throws
 * NullPointerException naming the absent id.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout cp_activity_article_write: its root and the views the code reads. */
public final class CPActivityArticleWriteBinding implements ViewBinding {
    @NonNull
    private final android.view.View rootView;
    @NonNull
    public final androidx.core.widget.NestedScrollView scrollView;

    public CPActivityArticleWriteBinding(@NonNull android.view.View rootView, @NonNull androidx.core.widget.NestedScrollView scrollView) {
        this.rootView = rootView;
        this.scrollView = scrollView;
    }

    @Override
    @NonNull
    public android.view.View getRoot() {
        return rootView;
    }

    @NonNull
    public static CPActivityArticleWriteBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with a null parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CPActivityArticleWriteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(com.zalrivia.everytime.R.layout.cp_activity_article_write, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static CPActivityArticleWriteBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = com.zalrivia.everytime.R.id.scrollView;
            // findViewById checks the root itself as well as its descendants, so the root could be
            // the match.
            androidx.core.widget.NestedScrollView scrollView = rootView.findViewById(id);
            if (scrollView == null) break missingId;
            return new CPActivityArticleWriteBinding(rootView, scrollView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message is the fixed prefix plus the id's full resource name, thrown as
        // NullPointerException rather than returning a binding with a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
