/*
 * Binds the article_write_content layout: title and content text fields and a question CheckBox
 * under a plain View root. inflate builds the layout and delegates to bind. bind finds each child
 * by id, title first, and throws a NullPointerException with the resource name of the first one
 * missing. The constructor does no lookups, so only bind guarantees that the fields are non-null.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout article_write_content: its root and the views the code reads. */
public final class ArticleWriteContentBinding implements ViewBinding {
    @NonNull
    private final android.view.View rootView;
    /**
     * Typed as TextView, so any TextView subclass found under this id is accepted. Code that needs
     * EditText methods has to cast.
     */
    @NonNull
    public final android.widget.TextView titleEdit;
    @NonNull
    public final android.widget.TextView contentEdit;
    @NonNull
    public final android.widget.CheckBox questionCheck;

    public ArticleWriteContentBinding(@NonNull android.view.View rootView, @NonNull android.widget.TextView titleEdit, @NonNull android.widget.TextView contentEdit, @NonNull android.widget.CheckBox questionCheck) {
        this.rootView = rootView;
        this.titleEdit = titleEdit;
        this.contentEdit = contentEdit;
        this.questionCheck = questionCheck;
    }

    @Override
    @NonNull
    public android.view.View getRoot() {
        return rootView;
    }

    @NonNull
    public static ArticleWriteContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ArticleWriteContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attachToRoot false gives the root the parent's layout params
        // without adding it.
        View root = inflater.inflate(com.zalrivia.everytime.R.layout.article_write_content, parent, false);
        // A non-null parent is required whenever attachToParent is true.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ArticleWriteContentBinding bind(@NonNull View rootView) {
        int id;
        // Each failed findViewById breaks out of this block, with id naming the view that was not
        // found.
        missingId: {
            id = com.zalrivia.everytime.R.id.titleEdit;
            android.widget.TextView titleEdit = rootView.findViewById(id);
            if (titleEdit == null) break missingId;
            id = com.zalrivia.everytime.R.id.contentEdit;
            android.widget.TextView contentEdit = rootView.findViewById(id);
            if (contentEdit == null) break missingId;
            id = com.zalrivia.everytime.R.id.questionCheck;
            android.widget.CheckBox questionCheck = rootView.findViewById(id);
            if (questionCheck == null) break missingId;
            return new ArticleWriteContentBinding(rootView, titleEdit, contentEdit, questionCheck);
        }
        // If titleEdit and contentEdit are present but questionCheck is not, id equals
        // R.id.questionCheck here and the message ends with its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
