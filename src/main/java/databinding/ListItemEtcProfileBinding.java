/*
 * Binding for the list_item_etc_profile layout that exposes a LinearLayout root plus a picture
 * ImageView and TextViews for name, nickname and school. Unlike the other bindings here, it reads
 * its layout and ids from the com.norteto.v2 R class. inflate builds the layout and passes the
 * root to bind. bind looks up iv_picture, tv_name, tv_nickname and tv_school in that order,
 * stopping at the first one missing. When all four are found, it casts the root to LinearLayout
 * and constructs the binding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout list_item_etc_profile: its root and the views the code reads. */
public final class ListItemEtcProfileBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;
    @NonNull
    public final android.widget.ImageView ivPicture;
    @NonNull
    public final android.widget.TextView tvName;
    @NonNull
    public final android.widget.TextView tvNickname;
    @NonNull
    public final android.widget.TextView tvSchool;

    public ListItemEtcProfileBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.ImageView ivPicture, @NonNull android.widget.TextView tvName, @NonNull android.widget.TextView tvNickname, @NonNull android.widget.TextView tvSchool) {
        this.rootView = rootView;
        this.ivPicture = ivPicture;
        this.tvName = tvName;
        this.tvNickname = tvNickname;
        this.tvSchool = tvSchool;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemEtcProfileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemEtcProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Both this layout reference and the ids in bind come from the same R class, so they
        // resolve against the same set of resources.
        View root = inflater.inflate(com.norteto.v2.R.layout.list_item_etc_profile, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ListItemEtcProfileBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup overwrites id before searching, so if, for example, tv_name is missing, id
        // holds the tv_name id when control leaves the block, even though iv_picture was found.
        missingId: {
            id = com.norteto.v2.R.id.iv_picture;
            android.widget.ImageView ivPicture = rootView.findViewById(id);
            if (ivPicture == null) break missingId;
            id = com.norteto.v2.R.id.tv_name;
            android.widget.TextView tvName = rootView.findViewById(id);
            if (tvName == null) break missingId;
            id = com.norteto.v2.R.id.tv_nickname;
            android.widget.TextView tvNickname = rootView.findViewById(id);
            if (tvNickname == null) break missingId;
            id = com.norteto.v2.R.id.tv_school;
            android.widget.TextView tvSchool = rootView.findViewById(id);
            if (tvSchool == null) break missingId;
            // The cast requires the root to be a LinearLayout; any other root type throws
            // ClassCastException here, after all four lookups have already succeeded.
            return new ListItemEtcProfileBinding((android.widget.LinearLayout) rootView, ivPicture, tvName, tvNickname, tvSchool);
        }
        // The thrown message is the fixed prefix followed by the full resource name of the first
        // missing id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
