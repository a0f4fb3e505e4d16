/*
 * Finds and holds one view of the letter_box_list layout, vToolbarElevation, alongside the root
 * view. inflate builds the layout and forwards its root to bind. bind searches the root and its
 * descendants by id and throws a NullPointerException with the resource name when
 * vToolbarElevation is absent.
 */
package chatbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout letter_box_list: its root and the views the code reads. */
public final class LetterBoxListBinding implements ViewBinding {
    @NonNull
    private final android.view.View rootView;
    /**
     * Typed as a plain View, so callers get no widget-specific methods without a cast.
     */
    @NonNull
    public final android.view.View vToolbarElevation;

    public LetterBoxListBinding(@NonNull android.view.View rootView, @NonNull android.view.View vToolbarElevation) {
        this.rootView = rootView;
        this.vToolbarElevation = vToolbarElevation;
    }

    @Override
    @NonNull
    public android.view.View getRoot() {
        return rootView;
    }

    @NonNull
    public static LetterBoxListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LetterBoxListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(com.zalrivia.everytime.R.layout.letter_box_list, parent, false);
        // parent must be non-null when attachToParent is true. The view is added after inflation,
        // so the method still returns the letter box root.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static LetterBoxListBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = com.zalrivia.everytime.R.id.vToolbarElevation;
            android.view.View vToolbarElevation = rootView.findViewById(id);
            if (vToolbarElevation == null) break missingId;
            return new LetterBoxListBinding(rootView, vToolbarElevation);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
