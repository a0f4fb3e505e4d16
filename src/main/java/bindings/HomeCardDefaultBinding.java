package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout home_card_default: its root and the views the code reads. */
public final class HomeCardDefaultBinding implements ViewBinding {
    @NonNull
    private final android.view.View rootView;

    public HomeCardDefaultBinding(@NonNull android.view.View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public android.view.View getRoot() {
        return rootView;
    }

    @NonNull
    public static HomeCardDefaultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomeCardDefaultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(com.zalrivia.everytime.R.layout.home_card_default, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static HomeCardDefaultBinding bind(@NonNull View rootView) {
        return new HomeCardDefaultBinding((android.view.View) rootView);
    }
}
