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
    public final android.widget.TextView etText;

    public ActivityArticleWriteCpBinding(@NonNull android.view.View rootView, @NonNull android.widget.CheckBox cbAnonym, @NonNull android.widget.FrameLayout bottomContainer, @NonNull android.widget.TextView etText) {
        this.rootView = rootView;
        this.cbAnonym = cbAnonym;
        this.bottomContainer = bottomContainer;
        this.etText = etText;
    }

    @Override
    @NonNull
    public android.view.View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityArticleWriteCpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityArticleWriteCpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(com.zalrivia.everytime.R.layout.activity_article_write_cp, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ActivityArticleWriteCpBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = com.zalrivia.everytime.R.id.cbAnonym;
            android.widget.CheckBox cbAnonym = rootView.findViewById(id);
            if (cbAnonym == null) break missingId;
            id = com.zalrivia.everytime.R.id.bottomContainer;
            android.widget.FrameLayout bottomContainer = rootView.findViewById(id);
            if (bottomContainer == null) break missingId;
            id = com.zalrivia.everytime.R.id.etText;
            android.widget.TextView etText = rootView.findViewById(id);
            if (etText == null) break missingId;
            return new ActivityArticleWriteCpBinding((android.view.View) rootView, cbAnonym, bottomContainer, etText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
