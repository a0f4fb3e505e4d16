package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout home_advertisement: its root and the views the code reads. */
public final class HomeAdvertisementBinding implements ViewBinding {
    @NonNull
    private final android.view.View rootView;
    @NonNull
    public final android.view.View advertisementView;

    public HomeAdvertisementBinding(@NonNull android.view.View rootView, @NonNull android.view.View advertisementView) {
        this.rootView = rootView;
        this.advertisementView = advertisementView;
    }

    @Override
    @NonNull
    public android.view.View getRoot() {
        return rootView;
    }

    @NonNull
    public static HomeAdvertisementBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomeAdvertisementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(com.zalrivia.everytime.R.layout.home_advertisement, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static HomeAdvertisementBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = com.zalrivia.everytime.R.id.advertisementView;
            android.view.View advertisementView = rootView.findViewById(id);
            if (advertisementView == null) break missingId;
            return new HomeAdvertisementBinding((android.view.View) rootView, advertisementView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
