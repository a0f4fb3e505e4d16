/*
 * Binding for layout toolbar_content that holds only its root. Both inflate forms inflate the
 * layout without attaching it, add the root to the parent if asked, and return it wrapped by bind.
 */
package common;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout toolbar_content: its root and the views the code reads. */
public final class ToolbarContentBinding implements ViewBinding {
    @NonNull
    private final android.view.View rootView;

    public ToolbarContentBinding(@NonNull android.view.View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public android.view.View getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolbarContentBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from one.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolbarContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false here and the root is added on the next line if asked, so it is attached
        // at most once and still gets the parent's layout params.
        View root = inflater.inflate(com.zalrivia.everytime.R.layout.toolbar_content, parent, false);
        // A null parent with attachToParent set to true throws a NullPointerException.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ToolbarContentBinding bind(@NonNull View rootView) {
        // No views are looked up, so any root is accepted as it is.
        return new ToolbarContentBinding(rootView);
    }
}
