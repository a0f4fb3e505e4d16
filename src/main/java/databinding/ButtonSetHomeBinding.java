/*
 * Holds the FrameLayout root of the button_set_home layout and its tvSetHomeScreen text view.
 * getRoot returns the private root typed as FrameLayout, and the constructor stores both views as
 * given.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout button_set_home: its root and the views the code reads. */
public final class ButtonSetHomeBinding implements ViewBinding {
    @NonNull
    private final android.widget.FrameLayout rootView;
    @NonNull
    public final android.widget.TextView tvSetHomeScreen;

    /**
     * Neither argument is checked for null, so the caller must pass views that were already found.
     */
    public ButtonSetHomeBinding(@NonNull android.widget.FrameLayout rootView, @NonNull android.widget.TextView tvSetHomeScreen) {
        this.rootView = rootView;
        this.tvSetHomeScreen = tvSetHomeScreen;
    }

    @Override
    @NonNull
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

}
