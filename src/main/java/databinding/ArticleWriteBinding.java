/*
 * Binds the article_write layout to its root and three child views: a question description text, a
 * FrameLayout named rootLayout and a horizontal category scroll view. inflate creates the layout
 * and passes its root to bind. bind resolves the children by id in order and throws on the first
 * one it cannot find, so a binding returned by bind never holds null children.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout article_write: its root and the views the code reads. */
public final class ArticleWriteBinding implements ViewBinding {
    @NonNull
    private final android.view.View rootView;
    @NonNull
    public final android.widget.TextView questionArticleDesc;
    /**
     * rootLayout is looked up by id under rootView like the other children; getRoot returns
     * rootView, not this field.
     */
    @NonNull
    public final android.widget.FrameLayout rootLayout;
    @NonNull
    public final android.widget.HorizontalScrollView categoryScrollView;

    public ArticleWriteBinding(@NonNull android.view.View rootView, @NonNull android.widget.TextView questionArticleDesc, @NonNull android.widget.FrameLayout rootLayout, @NonNull android.widget.HorizontalScrollView categoryScrollView) {
        this.rootView = rootView;
        // The assignments run in a different order from the parameters. Each one targets a
        // different final field, so the order has no effect.
        this.categoryScrollView = categoryScrollView;
        this.questionArticleDesc = questionArticleDesc;
        this.rootLayout = rootLayout;
    }

    @Override
    @NonNull
    public android.view.View getRoot() {
        return rootView;
    }

    @NonNull
    public static ArticleWriteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ArticleWriteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only informs layout params here, because attachToRoot is false. Attaching,
        // which needs a non-null parent, is left to the next line.
        View root = inflater.inflate(com.zalrivia.everytime.R.layout.article_write, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ArticleWriteBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run as questionArticleDesc, rootLayout, categoryScrollView. If the description
        // is found but rootLayout is not, the exception names rootLayout and categoryScrollView is
        // never searched.
        missingId: {
            id = com.zalrivia.everytime.R.id.questionArticleDesc;
            android.widget.TextView questionArticleDesc = rootView.findViewById(id);
            if (questionArticleDesc == null) break missingId;
            id = com.zalrivia.everytime.R.id.rootLayout;
            android.widget.FrameLayout rootLayout = rootView.findViewById(id);
            if (rootLayout == null) break missingId;
            id = com.zalrivia.everytime.R.id.categoryScrollView;
            android.widget.HorizontalScrollView categoryScrollView = rootView.findViewById(id);
            if (categoryScrollView == null) break missingId;
            return new ArticleWriteBinding(rootView, questionArticleDesc, rootLayout, categoryScrollView);
        }
        // id is always assigned here, because every break follows an assignment to it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
