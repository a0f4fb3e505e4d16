/*
 * Wraps the home_card_default layout: a text-only card with a body text, a label icon and name,
 * and a counters row. bind looks up five ids in a fixed order under the root. The counters row is
 * itself wrapped by calling HomeCardInfoBinding.bind on the ll_info view, so its six inner views
 * are checked there. The first id not found stops the lookup and is named in a
 * NullPointerException; otherwise a new binding holds every reference. inflate builds the layout
 * and always ends in bind.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.zalrivia.everytime.R;

/** View binding for layout home_card_default: a text-only home card. */
public final class HomeCardDefaultBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView bodyText;
    @NonNull
    public final LinearLayout llInfoContainer;
    /**
     * A nested binding, not a view; its getRoot is the ll_info LinearLayout.
     */
    @NonNull
    public final HomeCardInfoBinding llInfo;
    @NonNull
    public final ImageView ivLabel;
    @NonNull
    public final TextView labelName;

    public HomeCardDefaultBinding(@NonNull LinearLayout rootView, @NonNull TextView bodyText, @NonNull LinearLayout llInfoContainer, @NonNull HomeCardInfoBinding llInfo, @NonNull ImageView ivLabel, @NonNull TextView labelName) {
        this.rootView = rootView;
        this.bodyText = bodyText;
        this.llInfoContainer = llInfoContainer;
        this.llInfo = llInfo;
        this.ivLabel = ivLabel;
        this.labelName = labelName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HomeCardDefaultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomeCardDefaultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the returned view the card's LinearLayout root, which bind casts to.
        View root = inflater.inflate(R.layout.home_card_default, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static HomeCardDefaultBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.body_text;
            TextView bodyText = rootView.findViewById(id);
            // Each failed lookup breaks out with id already set to the view just searched for. For
            // example, if ll_info_container is absent, id holds R.id.ll_info_container, and the
            // lookups after it never run.
            if (bodyText == null) break missingId;
            id = R.id.ll_info_container;
            LinearLayout llInfoContainer = rootView.findViewById(id);
            if (llInfoContainer == null) break missingId;
            id = R.id.ll_info;
            View llInfoView = rootView.findViewById(id);
            if (llInfoView == null) break missingId;
            // The nested bind searches only inside the ll_info subtree and throws its own
            // NullPointerException, naming the inner id, if one of the counter views is missing
            // there.
            HomeCardInfoBinding llInfo = HomeCardInfoBinding.bind(llInfoView);
            id = R.id.iv_label;
            ImageView ivLabel = rootView.findViewById(id);
            if (ivLabel == null) break missingId;
            id = R.id.label_name;
            TextView labelName = rootView.findViewById(id);
            if (labelName == null) break missingId;
            // The cast assumes the layout's root is a LinearLayout; any other root type throws
            // ClassCastException here.
            return new HomeCardDefaultBinding((LinearLayout) rootView, bodyText, llInfoContainer, llInfo, ivLabel, labelName);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
