/*
 * Holds only the inflated root of its row layout. inflate builds the view and hands it to bind,
 * which wraps it without looking up any child.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout list_item_question_article_desc: its root and the views the code reads. */
public final class ListItemQuestionArticleDescBinding implements ViewBinding {
    @NonNull
    private final android.view.View rootView;

    public ListItemQuestionArticleDescBinding(@NonNull android.view.View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public android.view.View getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemQuestionArticleDescBinding inflate(@NonNull LayoutInflater inflater) {
        // The single-argument form inflates with no parent and does no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemQuestionArticleDescBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent only supplies layout params here; with attachToParent true, a null parent makes
        // the addView call below throw.
        View root = inflater.inflate(com.zalrivia.everytime.R.layout.list_item_question_article_desc, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ListItemQuestionArticleDescBinding bind(@NonNull View rootView) {
        // Any view passed in is accepted, since nothing is checked.
        return new ListItemQuestionArticleDescBinding(rootView);
    }
}
