/*
 * Binds the article writing screen: an anonymity checkbox, a text field in a nested scroll view, a
 * horizontal attachment strip, link and hashtag containers, photo and link buttons, and a create
 * button. inflate turns the layout into a view tree and passes its root to bind. bind resolves all
 * fourteen views by ID in a fixed order and builds the binding only when every one is found. The
 * binding then just hands out those references, and getRoot returns the inflated root, not any of
 * the containers.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout activity_article_write_cp: its root and the views the code reads. */
public final class ActivityArticleWriteCpBinding implements ViewBinding {
    @NonNull
    private final android.view.View rootView;
    @NonNull
    public final android.widget.CheckBox cbAnonym;
    @NonNull
    public final android.widget.FrameLayout bottomContainer;
    @NonNull
    public final android.widget.EditText etText;
    /**
     * An AndroidX NestedScrollView. Each field's type must match the class used in the layout, or
     * assigning the findViewById result in bind throws a ClassCastException.
     */
    @NonNull
    public final androidx.core.widget.NestedScrollView scrollView;
    /**
     * A HorizontalScrollView accepts only one direct child, so anything shown in this strip has to
     * sit inside that single child.
     */
    @NonNull
    public final android.widget.HorizontalScrollView attachContainer;
    @NonNull
    public final android.widget.LinearLayout leftLayout;
    @NonNull
    public final android.widget.LinearLayout attachLinkContainer;
    @NonNull
    public final android.widget.LinearLayout hashContainer;
    @NonNull
    public final android.widget.TextView hashText;
    @NonNull
    public final android.widget.ImageView attachAddButton;
    @NonNull
    public final android.widget.ImageView ivPhoto;
    @NonNull
    public final android.widget.ImageView ivLink;
    @NonNull
    public final android.widget.TextView tvCreate;
    /**
     * A separate view from bottomContainer even though both are FrameLayouts. bind looks each one
     * up by its own ID, and both IDs must exist in the layout.
     */
    @NonNull
    public final android.widget.FrameLayout bottomLayout;

    public ActivityArticleWriteCpBinding(@NonNull android.view.View rootView, @NonNull android.widget.CheckBox cbAnonym, @NonNull android.widget.FrameLayout bottomContainer, @NonNull android.widget.EditText etText, @NonNull androidx.core.widget.NestedScrollView scrollView, @NonNull android.widget.HorizontalScrollView attachContainer, @NonNull android.widget.LinearLayout leftLayout, @NonNull android.widget.LinearLayout attachLinkContainer, @NonNull android.widget.LinearLayout hashContainer, @NonNull android.widget.TextView hashText, @NonNull android.widget.ImageView attachAddButton, @NonNull android.widget.ImageView ivPhoto, @NonNull android.widget.ImageView ivLink, @NonNull android.widget.TextView tvCreate, @NonNull android.widget.FrameLayout bottomLayout) {
        this.rootView = rootView;
        this.cbAnonym = cbAnonym;
        this.bottomContainer = bottomContainer;
        this.etText = etText;
        this.scrollView = scrollView;
        this.attachContainer = attachContainer;
        this.leftLayout = leftLayout;
        this.attachLinkContainer = attachLinkContainer;
        this.hashContainer = hashContainer;
        this.hashText = hashText;
        this.attachAddButton = attachAddButton;
        this.ivPhoto = ivPhoto;
        this.ivLink = ivLink;
        this.tvCreate = tvCreate;
        this.bottomLayout = bottomLayout;
    }

    @Override
    @NonNull
    public android.view.View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityArticleWriteCpBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the inflater has no parent to build layout params from, so the
        // root's layout_ attributes are not applied at this point.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityArticleWriteCpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(com.zalrivia.everytime.R.layout.activity_article_write_cp, parent, false);
        // Attaching is done here rather than by the inflater, so the returned root is always the
        // inflated view. A true flag with a null parent fails at addView.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ActivityArticleWriteCpBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out with id set to the view that was not found. Views checked
        // earlier are discarded, and the code falls through to the exception.
        missingId: {
            id = com.zalrivia.everytime.R.id.cbAnonym;
            android.widget.CheckBox cbAnonym = rootView.findViewById(id);
            if (cbAnonym == null) break missingId;
            id = com.zalrivia.everytime.R.id.bottomContainer;
            android.widget.FrameLayout bottomContainer = rootView.findViewById(id);
            if (bottomContainer == null) break missingId;
            id = com.zalrivia.everytime.R.id.etText;
            android.widget.EditText etText = rootView.findViewById(id);
            if (etText == null) break missingId;
            // Example: if the layout lacks scrollView, the lookups for cbAnonym, bottomContainer
            // and etText succeed, then this break leaves id as the scrollView ID, and the message
            // names that resource.
            id = com.zalrivia.everytime.R.id.scrollView;
            androidx.core.widget.NestedScrollView scrollView = rootView.findViewById(id);
            if (scrollView == null) break missingId;
            id = com.zalrivia.everytime.R.id.attachContainer;
            android.widget.HorizontalScrollView attachContainer = rootView.findViewById(id);
            if (attachContainer == null) break missingId;
            id = com.zalrivia.everytime.R.id.leftLayout;
            android.widget.LinearLayout leftLayout = rootView.findViewById(id);
            if (leftLayout == null) break missingId;
            id = com.zalrivia.everytime.R.id.attachLinkContainer;
            android.widget.LinearLayout attachLinkContainer = rootView.findViewById(id);
            if (attachLinkContainer == null) break missingId;
            id = com.zalrivia.everytime.R.id.hashContainer;
            android.widget.LinearLayout hashContainer = rootView.findViewById(id);
            if (hashContainer == null) break missingId;
            id = com.zalrivia.everytime.R.id.hashText;
            android.widget.TextView hashText = rootView.findViewById(id);
            if (hashText == null) break missingId;
            id = com.zalrivia.everytime.R.id.attachAddButton;
            android.widget.ImageView attachAddButton = rootView.findViewById(id);
            if (attachAddButton == null) break missingId;
            id = com.zalrivia.everytime.R.id.ivPhoto;
            android.widget.ImageView ivPhoto = rootView.findViewById(id);
            if (ivPhoto == null) break missingId;
            id = com.zalrivia.everytime.R.id.ivLink;
            android.widget.ImageView ivLink = rootView.findViewById(id);
            if (ivLink == null) break missingId;
            id = com.zalrivia.everytime.R.id.tvCreate;
            android.widget.TextView tvCreate = rootView.findViewById(id);
            if (tvCreate == null) break missingId;
            id = com.zalrivia.everytime.R.id.bottomLayout;
            android.widget.FrameLayout bottomLayout = rootView.findViewById(id);
            if (bottomLayout == null) break missingId;
            // Reached only after all fourteen lookups have returned non-null views.
            return new ActivityArticleWriteCpBinding(rootView, cbAnonym, bottomContainer, etText, scrollView, attachContainer, leftLayout, attachLinkContainer, hashContainer, hashText, attachAddButton, ivPhoto, ivLink, tvCreate, bottomLayout);
        }
        // getResourceName turns the numeric ID into its package:type/name form, so the message
        // says which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
