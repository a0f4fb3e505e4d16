/*
 * Gives typed, non-null access to the root and nine views of the login result layout. Both inflate
 * overloads end in bind, which resolves each ID in the order the fields are declared. bind builds
 * the binding only when every lookup succeeds; otherwise it throws with the resource name of the
 * first ID it did not find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout activity_login_result: its root and the views the code reads. */
public final class ActivityLoginResultBinding implements ViewBinding {
    @NonNull
    private final android.view.View rootView;
    @NonNull
    public final android.widget.ImageView ivCloseButton;
    @NonNull
    public final android.widget.TextView tvConfirm;
    @NonNull
    public final android.widget.TextView tvCancel;
    @NonNull
    public final android.widget.TextView tvOkButton;
    @NonNull
    public final android.widget.FrameLayout flLoadingContainer;

    @NonNull
    public final android.widget.ImageView ivResultIcon;
    @NonNull
    public final android.widget.TextView tvResultTitle;
    @NonNull
    public final android.widget.TextView tvResultInfo;
    @NonNull
    public final android.widget.LinearLayout llConfirmButtonContainer;
    /**
     * The final fields are assigned in a different order than the parameters, which has no effect;
     * what matters is that each argument sits in its parameter position, since several share the
     * type TextView and a swap would still compile.
     */
    public ActivityLoginResultBinding(@NonNull android.view.View rootView, @NonNull android.widget.ImageView ivCloseButton, @NonNull android.widget.TextView tvConfirm, @NonNull android.widget.TextView tvCancel, @NonNull android.widget.TextView tvOkButton, @NonNull android.widget.FrameLayout flLoadingContainer, @NonNull android.widget.ImageView ivResultIcon, @NonNull android.widget.TextView tvResultTitle, @NonNull android.widget.TextView tvResultInfo, @NonNull android.widget.LinearLayout llConfirmButtonContainer) {
        this.ivResultIcon = ivResultIcon;
        this.tvResultTitle = tvResultTitle;
        this.tvResultInfo = tvResultInfo;
        this.llConfirmButtonContainer = llConfirmButtonContainer;
        this.rootView = rootView;
        this.ivCloseButton = ivCloseButton;
        this.tvConfirm = tvConfirm;
        this.tvCancel = tvCancel;
        this.tvOkButton = tvOkButton;
        this.flLoadingContainer = flLoadingContainer;
    }

    @Override
    @NonNull
    public android.view.View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLoginResultBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to the three-argument form with a null parent and no attaching, so the root
        // gets no layout params derived from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLoginResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here, with the explicit addView below, keeps the layout's own root as the
        // value given to bind even when attaching.
        View root = inflater.inflate(com.zalrivia.everytime.R.layout.activity_login_result, parent, false);
        // A true flag with a null parent makes addView throw a NullPointerException.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ActivityLoginResultBinding bind(@NonNull View rootView) {
        int id;
        // Every lookup stores its ID in id before the null test, so a break leaves id naming the
        // view not found; a complete pass returns from inside the block.
        missingId: {
            id = com.zalrivia.everytime.R.id.ivCloseButton;
            android.widget.ImageView ivCloseButton = rootView.findViewById(id);
            if (ivCloseButton == null) break missingId;
            id = com.zalrivia.everytime.R.id.tvConfirm;
            android.widget.TextView tvConfirm = rootView.findViewById(id);
            if (tvConfirm == null) break missingId;
            id = com.zalrivia.everytime.R.id.tvCancel;
            android.widget.TextView tvCancel = rootView.findViewById(id);
            if (tvCancel == null) break missingId;
            id = com.zalrivia.everytime.R.id.tvOkButton;
            android.widget.TextView tvOkButton = rootView.findViewById(id);
            if (tvOkButton == null) break missingId;
            id = com.zalrivia.everytime.R.id.flLoadingContainer;
            android.widget.FrameLayout flLoadingContainer = rootView.findViewById(id);
            if (flLoadingContainer == null) break missingId;
            id = com.zalrivia.everytime.R.id.ivResultIcon;
            android.widget.ImageView ivResultIcon = rootView.findViewById(id);
            if (ivResultIcon == null) break missingId;
            id = com.zalrivia.everytime.R.id.tvResultTitle;
            android.widget.TextView tvResultTitle = rootView.findViewById(id);
            if (tvResultTitle == null) break missingId;
            id = com.zalrivia.everytime.R.id.tvResultInfo;
            android.widget.TextView tvResultInfo = rootView.findViewById(id);
            if (tvResultInfo == null) break missingId;
            id = com.zalrivia.everytime.R.id.llConfirmButtonContainer;
            android.widget.LinearLayout llConfirmButtonContainer = rootView.findViewById(id);
            if (llConfirmButtonContainer == null) break missingId;
            // All nine lookups succeeded by this point, so every argument is non-null, matching
            // the @NonNull fields.
            return new ActivityLoginResultBinding(rootView, ivCloseButton, tvConfirm, tvCancel, tvOkButton, flLoadingContainer, ivResultIcon, tvResultTitle, tvResultInfo, llConfirmButtonContainer);
        }
        // Converts the failing numeric ID into its resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
