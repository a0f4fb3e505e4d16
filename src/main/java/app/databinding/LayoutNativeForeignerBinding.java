/*
 * Holds just the root view of its layout and looks up no children. bind never throws for a missing
 * id, and callers reach everything through getRoot.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout layout_native_foreigner: its root and the views the code reads. */
public final class LayoutNativeForeignerBinding implements ViewBinding {
    @NonNull
    private final android.view.View rootView;

    public LayoutNativeForeignerBinding(@NonNull android.view.View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public android.view.View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutNativeForeignerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Returns the layout root whether or not it is attached. attachToParent true requires a
     * non-null parent, since addView is called on it.
     */
    @NonNull
    public static LayoutNativeForeignerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(com.zalrivia.everytime.R.layout.layout_native_foreigner, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * Accepts any view without checking which layout it came from.
     */
    @NonNull
    public static LayoutNativeForeignerBinding bind(@NonNull View rootView) {
        return new LayoutNativeForeignerBinding(rootView);
    }
}
