package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout join_letter_box_bottom_sheet: its root and the views the code reads. */
public final class JoinLetterBoxBottomSheetBinding implements ViewBinding {
    @NonNull
    private final android.view.View rootView;

    public JoinLetterBoxBottomSheetBinding(@NonNull android.view.View rootView) {
        this.rootView = rootView;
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
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static JoinLetterBoxBottomSheetBinding bind(@NonNull View rootView) {
        return new JoinLetterBoxBottomSheetBinding((android.view.View) rootView);
    }
}
