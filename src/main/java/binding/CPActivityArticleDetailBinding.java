/*
 * Wraps the cp_activity_article_detail layout and the etComment EditText inside it. inflate builds
 * the view tree and may add it to a parent. bind then finds etComment by id, returning a binding
 * that holds both references or throwing NullPointerException with the id's resource name if the
 * field is absent.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout cp_activity_article_detail: its root and the views the code reads. */
public final class CPActivityArticleDetailBinding implements ViewBinding {
    @NonNull
    private final android.view.View rootView;
    @NonNull
    public final android.widget.EditText etComment;

    public CPActivityArticleDetailBinding(@NonNull android.view.View rootView, @NonNull android.widget.EditText etComment) {
        this.rootView = rootView;
        this.etComment = etComment;
    }

    @Override
    @NonNull
    public android.view.View getRoot() {
        return rootView;
    }

    @NonNull
    public static CPActivityArticleDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CPActivityArticleDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets inflation use its layout params, while false keeps the returned view
        // the layout's root.
        View root = inflater.inflate(com.zalrivia.everytime.R.layout.cp_activity_article_detail, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static CPActivityArticleDetailBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = com.zalrivia.everytime.R.id.etComment;
            android.widget.EditText etComment = rootView.findViewById(id);
            // Reached only when etComment was found, so the binding never holds a null field.
            if (etComment == null) break missingId;
            return new CPActivityArticleDetailBinding(rootView, etComment);
        }
        // Runs only after the labelled block is left by break, so id here is always
        // R.id.etComment.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
