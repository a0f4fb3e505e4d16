package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout activity_update_box_name: its root and the views the code reads. */
public final class ActivityUpdateBoxNameBinding implements ViewBinding {
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;
    /** Which variant of the row the code built (a literal the callers pass). */
    public final int viewType;
    @NonNull
    public final android.widget.ImageView ivCheckedEdge;
    @NonNull
    public final android.widget.ImageView ivThemeImage;
    @NonNull
    public final android.widget.TextView tvThemeTitle;

    public ActivityUpdateBoxNameBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull android.widget.ImageView ivCheckedEdge, @NonNull android.widget.ImageView ivThemeImage, @NonNull android.widget.TextView tvThemeTitle, int viewType) {
        this.rootView = rootView;
        this.viewType = viewType;
        this.ivCheckedEdge = ivCheckedEdge;
        this.ivThemeImage = ivThemeImage;
        this.tvThemeTitle = tvThemeTitle;
    }

    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityUpdateBoxNameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityUpdateBoxNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(com.zalrivia.everytime.R.layout.activity_update_box_name, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ActivityUpdateBoxNameBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = com.zalrivia.everytime.R.id.ivCheckedEdge;
            android.widget.ImageView ivCheckedEdge = rootView.findViewById(id);
            if (ivCheckedEdge == null) break missingId;
            id = com.zalrivia.everytime.R.id.ivThemeImage;
            android.widget.ImageView ivThemeImage = rootView.findViewById(id);
            if (ivThemeImage == null) break missingId;
            id = com.zalrivia.everytime.R.id.tvThemeTitle;
            android.widget.TextView tvThemeTitle = rootView.findViewById(id);
            if (tvThemeTitle == null) break missingId;
            return new ActivityUpdateBoxNameBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, ivCheckedEdge, ivThemeImage, tvThemeTitle, 0);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
