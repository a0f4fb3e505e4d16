/*
 * Resolves the root and five views of the article body layout once, so the code that fills in an
 * article reads them as fields. Inflation hands the new tree to bind, which checks each ID in
 * turn. bind builds the binding only when none is missing; a missing view ends in an exception
 * naming its ID.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout article_body: its root and the views the code reads. */
public final class ArticleBodyBinding implements ViewBinding {
    @NonNull
    private final android.view.View rootView;
    @NonNull
    public final android.widget.TextView tvContent;
    @NonNull
    public final android.widget.ImageView ivProfile;
    @NonNull
    public final android.widget.TextView tvNickname;
    @NonNull
    public final android.widget.TextView tvTime;
    @NonNull
    public final android.widget.TextView tvTitle;

    /**
     * Stores its arguments as given; only the bind path checks that each was found.
     */
    public ArticleBodyBinding(@NonNull android.view.View rootView, @NonNull android.widget.TextView tvContent, @NonNull android.widget.ImageView ivProfile, @NonNull android.widget.TextView tvNickname, @NonNull android.widget.TextView tvTime, @NonNull android.widget.TextView tvTitle) {
        this.rootView = rootView;
        this.tvContent = tvContent;
        this.ivProfile = ivProfile;
        this.tvNickname = tvNickname;
        this.tvTime = tvTime;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public android.view.View getRoot() {
        return rootView;
    }

    @NonNull
    public static ArticleBodyBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root's layout_ attributes are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ArticleBodyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent lets the inflater derive layout params for the root, while false defers
        // attaching to the next line so the returned root stays the layout's own root.
        View root = inflater.inflate(com.zalrivia.everytime.R.layout.article_body, parent, false);
        // attachToParent true requires a non-null parent, or addView throws a
        // NullPointerException.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ArticleBodyBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before every lookup, so a null result breaks out with id at the failing
        // ID; tvContent is checked first, so if tvContent and tvTitle were both missing, the
        // message names tvContent.
        missingId: {
            id = com.zalrivia.everytime.R.id.tvContent;
            android.widget.TextView tvContent = rootView.findViewById(id);
            if (tvContent == null) break missingId;
            id = com.zalrivia.everytime.R.id.ivProfile;
            android.widget.ImageView ivProfile = rootView.findViewById(id);
            if (ivProfile == null) break missingId;
            id = com.zalrivia.everytime.R.id.tvNickname;
            android.widget.TextView tvNickname = rootView.findViewById(id);
            if (tvNickname == null) break missingId;
            id = com.zalrivia.everytime.R.id.tvTime;
            android.widget.TextView tvTime = rootView.findViewById(id);
            if (tvTime == null) break missingId;
            id = com.zalrivia.everytime.R.id.tvTitle;
            android.widget.TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) break missingId;
            // Reached only after all five lookups found their views.
            return new ArticleBodyBinding(rootView, tvContent, ivProfile, tvNickname, tvTime, tvTitle);
        }
        // getResourceName yields the readable resource name used in the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
