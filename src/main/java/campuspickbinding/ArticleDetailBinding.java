/*
 * Finds and holds three views of the article_detail layout: a FrameLayout rootLayout, a
 * ConstraintLayout Group for the comment views and the comment EditText. inflate builds the layout
 * and passes its root to bind. bind looks up the views in the order rootLayout, commentGroup,
 * commentInput and throws a NullPointerException naming the first one it cannot find.
 */
package campuspickbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout article_detail: its root and the views the code reads. */
public final class ArticleDetailBinding implements ViewBinding {
    @NonNull
    private final android.view.View rootView;
    /**
     * rootLayout is a descendant found by id and is separate from rootView, which is whatever view
     * was handed to bind.
     */
    @NonNull
    public final android.widget.FrameLayout rootLayout;
    @NonNull
    public final androidx.constraintlayout.widget.Group commentGroup;
    @NonNull
    public final android.widget.EditText commentInput;

    public ArticleDetailBinding(@NonNull android.view.View rootView, @NonNull android.widget.FrameLayout rootLayout, @NonNull androidx.constraintlayout.widget.Group commentGroup, @NonNull android.widget.EditText commentInput) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.commentGroup = commentGroup;
        this.commentInput = commentInput;
    }

    @Override
    @NonNull
    public android.view.View getRoot() {
        return rootView;
    }

    @NonNull
    public static ArticleDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ArticleDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that the call returns the inflated root. The parent, if any,
        // still supplies layout params.
        View root = inflater.inflate(com.zalrivia.everytime.R.layout.article_detail, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ArticleDetailBinding bind(@NonNull View rootView) {
        int id;
        // The label shares its name with the String local below. Labels and variables live in
        // separate Java namespaces, so the two do not clash.
        missingId: {
            id = com.zalrivia.everytime.R.id.rootLayout;
            android.widget.FrameLayout rootLayout = rootView.findViewById(id);
            if (rootLayout == null) break missingId;
            id = com.zalrivia.everytime.R.id.commentGroup;
            androidx.constraintlayout.widget.Group commentGroup = rootView.findViewById(id);
            if (commentGroup == null) break missingId;
            id = com.zalrivia.everytime.R.id.commentInput;
            android.widget.EditText commentInput = rootView.findViewById(id);
            if (commentInput == null) break missingId;
            return new ArticleDetailBinding(rootView, rootLayout, commentGroup, commentInput);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
