/*
 * Wraps the layout named layout, which has no child views the code reads. bind only stores the
 * root, and both inflate overloads build the layout and hand its root to bind.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout layout: its root and the views the code reads. */
public final class LayoutBinding implements ViewBinding {
    @NonNull
    private final android.view.View rootView;

    public LayoutBinding(@NonNull android.view.View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public android.view.View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false for attachToRoot makes inflate return the layout's root even when a parent is
        // given.
        View root = inflater.inflate(com.zalrivia.everytime.R.layout.layout, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static LayoutBinding bind(@NonNull View rootView) {
        // Nothing is looked up, so this bind never throws for a missing view and accepts any View
        // as root.
        return new LayoutBinding(rootView);
    }
}
