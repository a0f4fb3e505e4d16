/*
 * Holds the install screen's root view and its three TextViews, found by ID. The inflate overloads
 * inflate the layout without attaching it, optionally add it to the parent themselves, and then
 * pass the root to bind. bind looks up each view and fails at once if any is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout activity_app_install: its root and the views the code reads. */
public final class ActivityAppInstallBinding implements ViewBinding {
    @NonNull
    private final android.view.View rootView;
    @NonNull
    public final android.widget.TextView tvTitle;
    @NonNull
    public final android.widget.TextView tvBody;
    @NonNull
    public final android.widget.TextView tvInstall;

    public ActivityAppInstallBinding(@NonNull android.view.View rootView, @NonNull android.widget.TextView tvTitle, @NonNull android.widget.TextView tvBody, @NonNull android.widget.TextView tvInstall) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.tvBody = tvBody;
        this.tvInstall = tvInstall;
    }

    @Override
    @NonNull
    public android.view.View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAppInstallBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAppInstallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToParent false and adds the view afterward, so the binding's
        // root is the inflated layout itself rather than the parent. When attachToParent is true,
        // parent must not be null, or the addView call fails.
        View root = inflater.inflate(com.zalrivia.everytime.R.layout.activity_app_install, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ActivityAppInstallBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this block with id still holding the ID being looked
        // for. The error below therefore names the first missing view in lookup order: tvTitle,
        // then tvBody, then tvInstall.
        missingId: {
            id = com.zalrivia.everytime.R.id.tvTitle;
            android.widget.TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) break missingId;
            id = com.zalrivia.everytime.R.id.tvBody;
            android.widget.TextView tvBody = rootView.findViewById(id);
            if (tvBody == null) break missingId;
            id = com.zalrivia.everytime.R.id.tvInstall;
            android.widget.TextView tvInstall = rootView.findViewById(id);
            if (tvInstall == null) break missingId;
            return new ActivityAppInstallBinding(rootView, tvTitle, tvBody, tvInstall);
        }
        // getResourceName gives the ID's full package:type/name form, which is appended to the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
