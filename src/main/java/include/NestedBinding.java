/*
 * Binding for layout nested that keeps only its root view; both inflate overloads end in bind,
 * which wraps whatever view it is given.
 */
package include;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout nested: its root and the views the code reads. */
public final class NestedBinding implements ViewBinding {
    @NonNull
    private final android.view.View rootView;

    public NestedBinding(@NonNull android.view.View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public android.view.View getRoot() {
        return rootView;
    }

    @NonNull
    public static NestedBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater gives the root no layout params from its XML, and nothing
        // is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NestedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only shapes the layout params here; attaching waits for the addView that
        // follows.
        View root = inflater.inflate(com.zalrivia.everytime.R.layout.nested, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static NestedBinding bind(@NonNull View rootView) {
        return new NestedBinding(rootView);
    }
}
