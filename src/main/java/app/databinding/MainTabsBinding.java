/*
 * Inflates or wraps the main_tabs layout and keeps only its root; bind does no lookups and so
 * cannot fail on a missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout main_tabs: its root and the views the code reads. */
public final class MainTabsBinding implements ViewBinding {
    @NonNull
    private final android.view.View rootView;

    public MainTabsBinding(@NonNull android.view.View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public android.view.View getRoot() {
        return rootView;
    }

    @NonNull
    public static MainTabsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is passed to inflate for layout params only; attaching happens on the next line
     * when asked, and needs parent non-null.
     */
    @NonNull
    public static MainTabsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(com.zalrivia.everytime.R.layout.main_tabs, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static MainTabsBinding bind(@NonNull View rootView) {
        return new MainTabsBinding(rootView);
    }
}
