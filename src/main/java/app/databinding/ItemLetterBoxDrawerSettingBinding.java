/*
 * Wraps only the root of its layout. No child views are looked up or stored, so callers work
 * through getRoot directly.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout item_letter_box_drawer_setting: its root and the views the code reads. */
public final class ItemLetterBoxDrawerSettingBinding implements ViewBinding {
    @NonNull
    private final android.view.View rootView;

    public ItemLetterBoxDrawerSettingBinding(@NonNull android.view.View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public android.view.View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemLetterBoxDrawerSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching, then adds the root to parent only when attachToParent is true.
     * In that case parent must be non-null.
     */
    @NonNull
    public static ItemLetterBoxDrawerSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(com.zalrivia.everytime.R.layout.item_letter_box_drawer_setting, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * Wraps the given view as it is, with no id checks, so it cannot throw for missing children.
     */
    @NonNull
    public static ItemLetterBoxDrawerSettingBinding bind(@NonNull View rootView) {
        return new ItemLetterBoxDrawerSettingBinding(rootView);
    }
}
