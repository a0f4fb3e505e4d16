/*
 * Gives typed access to the root and five TextViews of the article info layout. Both inflate
 * overloads produce the tree and call bind. bind finds each ID in a fixed order and builds the
 * binding only if all are present; otherwise it throws with the name of the first absent ID.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout article_info: its root and the views the code reads. */
public final class ArticleInfoBinding implements ViewBinding {
    @NonNull
    private final android.view.View rootView;
    @NonNull
    public final android.widget.TextView likeButton;
    @NonNull
    public final android.widget.TextView scrapButton;
    @NonNull
    public final android.widget.TextView likeCountButton;
    @NonNull
    public final android.widget.TextView commentCountButton;
    @NonNull
    public final android.widget.TextView scrapCountButton;

    /**
     * All five parameters after the root are TextView, so the compiler cannot catch swapped
     * arguments; the order must match the parameter names.
     */
    public ArticleInfoBinding(@NonNull android.view.View rootView, @NonNull android.widget.TextView likeButton, @NonNull android.widget.TextView scrapButton, @NonNull android.widget.TextView likeCountButton, @NonNull android.widget.TextView commentCountButton, @NonNull android.widget.TextView scrapCountButton) {
        this.rootView = rootView;
        this.likeButton = likeButton;
        this.scrapButton = scrapButton;
        this.likeCountButton = likeCountButton;
        this.commentCountButton = commentCountButton;
        this.scrapCountButton = scrapCountButton;
    }

    @Override
    @NonNull
    public android.view.View getRoot() {
        return rootView;
    }

    @NonNull
    public static ArticleInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching, so the root's layout_ attributes are not
        // applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ArticleInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false leaves attaching to the next line, so bind always receives the layout's own root
        // rather than the parent.
        View root = inflater.inflate(com.zalrivia.everytime.R.layout.article_info, parent, false);
        // Requires a non-null parent when attachToParent is true; otherwise addView throws a
        // NullPointerException.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ArticleInfoBinding bind(@NonNull View rootView) {
        int id;
        // Each step records its ID before looking it up, so breaking on a null result leaves id
        // naming the missing view; likeButton is checked first, so if likeButton and
        // scrapCountButton were both missing, the message names likeButton.
        missingId: {
            id = com.zalrivia.everytime.R.id.likeButton;
            android.widget.TextView likeButton = rootView.findViewById(id);
            if (likeButton == null) break missingId;
            id = com.zalrivia.everytime.R.id.scrapButton;
            android.widget.TextView scrapButton = rootView.findViewById(id);
            if (scrapButton == null) break missingId;
            id = com.zalrivia.everytime.R.id.likeCountButton;
            android.widget.TextView likeCountButton = rootView.findViewById(id);
            if (likeCountButton == null) break missingId;
            id = com.zalrivia.everytime.R.id.commentCountButton;
            android.widget.TextView commentCountButton = rootView.findViewById(id);
            if (commentCountButton == null) break missingId;
            id = com.zalrivia.everytime.R.id.scrapCountButton;
            android.widget.TextView scrapCountButton = rootView.findViewById(id);
            if (scrapCountButton == null) break missingId;
            // Only reached once all five lookups returned a view.
            return new ArticleInfoBinding(rootView, likeButton, scrapButton, likeCountButton, commentCountButton, scrapCountButton);
        }
        // Maps the failing ID to its resource name so the exception text is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
