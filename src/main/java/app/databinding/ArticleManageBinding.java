/*
 * Binds the root and four TextViews of the article manage layout for typed access. Inflation hands
 * the new tree to bind, which checks the IDs in declaration order. bind builds the binding only
 * when every view exists; otherwise it throws, naming the first ID it missed.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout article_manage: its root and the views the code reads. */
public final class ArticleManageBinding implements ViewBinding {
    @NonNull
    private final android.view.View rootView;
    @NonNull
    public final android.widget.TextView tvDeleteArticle;
    @NonNull
    public final android.widget.TextView tvBlockArticle;
    @NonNull
    public final android.widget.TextView tvSetNotice;
    @NonNull
    public final android.widget.TextView tvRemoveNotice;

    /**
     * Takes the four TextViews in a fixed parameter order that callers must keep, since all share
     * one type.
     */
    public ArticleManageBinding(@NonNull android.view.View rootView, @NonNull android.widget.TextView tvDeleteArticle, @NonNull android.widget.TextView tvBlockArticle, @NonNull android.widget.TextView tvSetNotice, @NonNull android.widget.TextView tvRemoveNotice) {
        this.rootView = rootView;
        this.tvDeleteArticle = tvDeleteArticle;
        this.tvBlockArticle = tvBlockArticle;
        this.tvSetNotice = tvSetNotice;
        this.tvRemoveNotice = tvRemoveNotice;
    }

    @Override
    @NonNull
    public android.view.View getRoot() {
        return rootView;
    }

    @NonNull
    public static ArticleManageBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with a null parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ArticleManageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with false gives the root parent-typed layout params without
        // attaching it inside the inflater.
        View root = inflater.inflate(com.zalrivia.everytime.R.layout.article_manage, parent, false);
        // A true flag needs a non-null parent, or addView throws a NullPointerException.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ArticleManageBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the ID of the lookup in progress, so after a break it names the view
        // that was null; tvDeleteArticle is checked first, so if tvDeleteArticle and
        // tvRemoveNotice were both absent, the message names tvDeleteArticle.
        missingId: {
            id = com.zalrivia.everytime.R.id.tvDeleteArticle;
            android.widget.TextView tvDeleteArticle = rootView.findViewById(id);
            if (tvDeleteArticle == null) break missingId;
            id = com.zalrivia.everytime.R.id.tvBlockArticle;
            android.widget.TextView tvBlockArticle = rootView.findViewById(id);
            if (tvBlockArticle == null) break missingId;
            id = com.zalrivia.everytime.R.id.tvSetNotice;
            android.widget.TextView tvSetNotice = rootView.findViewById(id);
            if (tvSetNotice == null) break missingId;
            id = com.zalrivia.everytime.R.id.tvRemoveNotice;
            android.widget.TextView tvRemoveNotice = rootView.findViewById(id);
            if (tvRemoveNotice == null) break missingId;
            // All four lookups succeeded, so the @NonNull fields are satisfied.
            return new ArticleManageBinding(rootView, tvDeleteArticle, tvBlockArticle, tvSetNotice, tvRemoveNotice);
        }
        // Turns the numeric ID into a readable resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
