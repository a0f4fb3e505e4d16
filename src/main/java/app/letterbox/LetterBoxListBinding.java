/*
 * Wraps the root view of layout letter_box_list. The inflate overloads inflate that layout and can
 * attach it to a parent, and bind wraps a view that is already inflated.
 */
package app.letterbox;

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

    public LetterBoxListBinding(@NonNull android.view.View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public android.view.View getRoot() {
        return rootView;
    }

    @NonNull
    public static LetterBoxListBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the layout_ attributes on the root are not resolved against any
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LetterBoxListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching and then adds the view by hand; the parent still supplies
        // layout params. Passing attachToParent true with a null parent throws.
        View root = inflater.inflate(com.zalrivia.everytime.R.layout.letter_box_list, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static LetterBoxListBinding bind(@NonNull View rootView) {
        return new LetterBoxListBinding(rootView);
    }
}
