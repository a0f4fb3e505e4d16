/*
 * Wraps a layout whose root is a TextView, together with a second TextView reference, tvTop; both
 * are stored once, and getRoot returns the root typed as TextView so its text can be set without a
 * cast.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout section_component_top: its root and the views the code reads. */
public final class SectionComponentTopBinding implements ViewBinding {
    @NonNull
    private final android.widget.TextView rootView;
    @NonNull
    public final android.widget.TextView tvTop;

    public SectionComponentTopBinding(@NonNull android.widget.TextView rootView, @NonNull android.widget.TextView tvTop) {
        this.rootView = rootView;
        this.tvTop = tvTop;
    }

    @Override
    @NonNull
    public android.widget.TextView getRoot() {
        return rootView;
    }

}
