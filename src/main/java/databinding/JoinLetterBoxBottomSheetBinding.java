/*
 * Binds the bottom sheet that shows a profile image and nickname with cancel and send-letter
 * actions. inflate builds the sheet and passes its root to bind. bind finds the four required
 * views through a chain of nested checks and throws a NullPointerException naming the first view
 * that is missing. getRoot returns the sheet's top view, for example to set as dialog content.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout join_letter_box_bottom_sheet: its root and the views the code reads. */
public final class JoinLetterBoxBottomSheetBinding implements ViewBinding {
    /**
     * Top view of the sheet. It is exposed through getRoot.
     */
    @NonNull
    private final android.view.View rootView;
    @NonNull
    public final android.widget.ImageView ivProfile;
    @NonNull
    public final android.widget.TextView tvNickname;
    @NonNull
    public final android.widget.TextView tvCancel;
    @NonNull
    public final android.widget.TextView tvSendLetter;

    public JoinLetterBoxBottomSheetBinding(@NonNull android.view.View rootView, @NonNull android.widget.ImageView ivProfile, @NonNull android.widget.TextView tvNickname, @NonNull android.widget.TextView tvCancel, @NonNull android.widget.TextView tvSendLetter) {
        this.rootView = rootView;
        this.ivProfile = ivProfile;
        this.tvNickname = tvNickname;
        this.tvCancel = tvCancel;
        this.tvSendLetter = tvSendLetter;
    }

    @Override
    @NonNull
    public android.view.View getRoot() {
        return rootView;
    }

    @NonNull
    public static JoinLetterBoxBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static JoinLetterBoxBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(com.zalrivia.everytime.R.layout.join_letter_box_bottom_sheet, parent, false);
        // The row is attached by hand only when asked and a parent exists. A null parent with
        // attachToParent true just gives a detached sheet.
        if (attachToParent && parent != null) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static JoinLetterBoxBottomSheetBinding bind(@NonNull View rootView) {
        // Each lookup that succeeds moves id to the next ID before trying it. If the chain falls
        // through, id names the view that failed. For example, with tvCancel missing, id was last
        // set to tvCancel and tvSendLetter is never looked up.
        int id = com.zalrivia.everytime.R.id.ivProfile;
        android.widget.ImageView ivProfile = rootView.findViewById(id);
        if (ivProfile != null) {
            id = com.zalrivia.everytime.R.id.tvNickname;
            android.widget.TextView tvNickname = rootView.findViewById(id);
            if (tvNickname != null) {
                id = com.zalrivia.everytime.R.id.tvCancel;
                android.widget.TextView tvCancel = rootView.findViewById(id);
                if (tvCancel != null) {
                    id = com.zalrivia.everytime.R.id.tvSendLetter;
                    android.widget.TextView tvSendLetter = rootView.findViewById(id);
                    if (tvSendLetter != null) {
                        // Reached only at the innermost level, where all four views were found.
                        return new JoinLetterBoxBottomSheetBinding(rootView, ivProfile, tvNickname, tvCancel, tvSendLetter);
                    }
                }
            }
        }
        // Reached only when some lookup returned null. id still holds that lookup's ID, so the
        // message names the missing view.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
